/*
 * Calls a presenter uses to drive a device card screen: replacing or clearing the device list,
 * toggling and showing pull-to-refresh, adding or removing info text views, and reporting scroll
 * and load events.
 */
package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.widget.TextView;

import java.util.List;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryScreenView;

public interface DeviceCardsView {

    void showDevices(List<Beacon> data);

    void enableRefresh();

    void disableRefresh();

    void clearDevices();

    void onListEmpty();

    void onListLoaded();

    void startRefreshing();

    void stopRefreshing();

    void removeInfoViews();

    void addInfoView(TextView v);

    void setPresenter(HistoryScreenView presenter);

    void onScrollStart(int startPos);

    void onScrollEnd(int endPos);
}
