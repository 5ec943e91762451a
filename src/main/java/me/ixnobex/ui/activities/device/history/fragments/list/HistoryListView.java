/*
 * Contract between HistoryPresenter and the history list screen, implemented by
 * HistoryListFragment. The presenter attaches itself, then pushes list items, footer views and
 * pull-to-refresh states. It can also ask for the list view and adapter to be set up again.
 */
package me.ixnobex.ui.activities.device.history.fragments.list;

import android.widget.TextView;

import java.util.List;

import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryPresenter;

/**
 * Defines the view that handles user interaction with the list of history entries.
 */
public interface HistoryListView {

    void setPresenter(HistoryPresenter presenter);

    void setupAdapter();

    void setupListView();

    void addFooterView(TextView footerView);

    void showItems(List<GpsLocation> items);

    void clearItems();

    void enableRefresh();

    void disableRefresh();

    void showRefreshing();

    void hideRefreshing();

    void removeFooterView(TextView footerView);

}
