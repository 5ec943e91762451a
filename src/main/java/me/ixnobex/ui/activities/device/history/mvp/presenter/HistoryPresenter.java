/*
 * Operations the history screen calls on its presenter: loading a day or today, reacting to list
 * scroll, calendar and tab events, and showing the empty state. In HistoryFragmentPresenter,
 * readIntent must run before any load, since loads read the device it sets.
 */
package me.ixnobex.ui.activities.device.history.mvp.presenter;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.Date;
import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.TouchListener;

public interface HistoryPresenter {

    void loadToday();

    void loadDay(Date date, boolean refresh);

    void onEntriesShown(List<GpsLocation> entries);

    void reload(boolean refresh);

    void readIntent(Intent intent);

    void onScroll(ListView listView, AbsListView absListView);

    void clearEmptyView();

    TouchListener getTouchListener();

    void setPosition(int position);

    void onTabChanged(int tab);

    void onTabSelected(int tab);

    void showEmptyState();

    void showDeviceHeader();

    void refreshPositions();

    void initialize();

    void detach();

}
