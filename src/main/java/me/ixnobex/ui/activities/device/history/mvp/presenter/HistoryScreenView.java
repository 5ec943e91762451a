/*
 * View contract for the history screen, extending MapOverlayListener. It adds loading and refresh
 * indicators, swipe toggling, shortcuts to Bluetooth and location settings, list scroll and paging
 * callbacks, back handling and opening a device profile. getCalendarAdapter links it to the
 * single-callback HistoryNavigation.
 */
package me.ixnobex.ui.activities.device.history.mvp.presenter;

import android.app.ActivityOptions;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.map.view.MapOverlayListener;

public interface HistoryScreenView extends MapOverlayListener {

    void showDevices(List<Beacon> beacons);

    void doRefreshFromAdapter(boolean showingOffline);

    void setSwipeEnabled(boolean enabled);

    void initialize();

    void detach();

    void showLoading();

    void hideLoading();

    HistoryNavigation getCalendarAdapter();

    void setIntent(Intent intent);

    void showRefreshing();

    void reloadOrRefresh();

    void openBluetoothSettings();

    void openLocationSettings();

    void onListScrolled(ListView listView, AbsListView absListView);

    void clearEmptyView();

    void openDeviceProfile(Beacon beacon, ActivityOptions options);

    void onPageUp(int position);

    void onPageDown(int position);

    void onBackPressed();
}
