/*
 * Shows a device's location history as a pull-to-refresh list and relays user actions to a
 * HistoryPresenter attached through setPresenter. Scrolls, item clicks, resume and pull-to-refresh
 * go to the presenter. The presenter pushes back items, footer views and refresh states through
 * the HistoryListView methods. Most of these callbacks post their work to a main-looper Handler,
 * so list data and views change on the UI thread whatever thread calls them. The adapter is built
 * over the items list, which is then cleared and refilled in place.
 */
package me.ixnobex.ui.activities.device.history.fragments.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.history.adapter.HistoryListAdapter;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryPresenter;
import me.ixnobex.utils.Logger;

/*
 * Implements connection and data transfer between presenter and view
 * to display the list of history entries.
 */
public class HistoryListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HistoryListView {
    private HistoryPresenter presenter;
    /**
     * Backing list handed to the adapter. It is mutated in place and never reassigned, so the
     * adapter keeps the same list it was built with.
     */
    private ArrayList<GpsLocation> items = new ArrayList<>();
    private ListView listView;
    private HistoryListAdapter adapter;
    private View view;
    private FrameLayout frameLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Main-looper handler that moves list and refresh updates onto the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because setupListView looks the list view up from it.
        this.view = inflater.inflate(R.layout.fragment_device_list, container, false);

        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayoutListView);

        initSwipeRefresh(view);

        // The list view is set up before the adapter, which is attached to it next.
        setupListView();

        setupAdapter();

        return view;
    }

    /**
     * Notifies the presenter on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped when no presenter has been attached yet.
        if (presenter != null) {
            presenter.loadToday();
        }
    }

    /**
     * Create new {@link HistoryListAdapter} and attaches it to {@link ListView}
     */
    @Override
    public void setupAdapter() {
        // Locks on the items list, the same list the adapter wraps.
        synchronized (this.items) {
            try {
                // Covers a call made before the list view exists; setupListView itself needs the
                // inflated view.
                if (this.listView == null) {
                    setupListView();
                }

                if (this.listView != null) {
                    // Built with the application context rather than the fragment's own.
                    this.adapter = new HistoryListAdapter(NotiOneApp.appContext, R.layout.list_item_history, this.items);
                    this.listView.setAdapter(this.adapter);
                }
            } catch (IllegalStateException e) {
                Logger.logException(e);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Set up the {@link ListView} view element and its scroll and item click listeners
     */
    @Override
    public void setupListView() {
        // Guarded so repeated calls don't repeat the lookup or register duplicate listeners.
        if (listView == null) {
            listView = (ListView) view.findViewById(R.id.listViewDevicesList);
            // A null divider plus zero height removes the separator lines between rows.
            listView.setDivider(null);
            listView.setDividerHeight(0);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    if (presenter != null) {
                        // The visible-item arguments are not passed on; the presenter receives the
                        // list views themselves.
                        presenter.onScroll(listView, absListView);
                    }
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (presenter != null) {
                        // The clicked row's position is passed on as a tab index.
                        presenter.onTabChanged(position);
                    }
                }
            });
        }
    }

    /**
     * Attach {@link HistoryPresenter}
     * @param presenter attaches presenter
     */
    @Override
    public void setPresenter(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Clear the item list
     */
    @Override
    public void clearItems() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                items.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };

        // Posted so clearing and notifying happen on the UI thread, in queue order with the other
        // posted list updates.
        handler.post(runnable);

    }

    /**
     * Add the footer view to the list container
     * @param footerView view to add
     */
    @Override
    public void addFooterView(final TextView footerView) {

        try {
            // A separate handler on the same main looper; the footer change therefore also runs on
            // the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    //detach the view from its previous parent before adding it
                    if (footerView != null) {
                        // A view can have only one parent; adding it while still attached
                        // elsewhere throws IllegalStateException.
                        if (footerView.getParent() != null)
                            ((ViewGroup)footerView.getParent()).removeView(footerView);

                        frameLayout.addView(footerView);
                    }
                }
            });
        } catch (IllegalStateException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Display the provided list of entries on the page
     * @param newItems list of {@link GpsLocation} models to display
     */
    @Override
    public void showItems(final List<GpsLocation> newItems) {

        try {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Clear then addAll onto the adapter's list. For example, 5 shown entries and
                    // 3 new ones leave exactly the 3 new ones.
                    items.clear();
                    // newItems is read when the runnable runs, not when showItems is called, so
                    // the caller's list contents at that later moment are what get shown.
                    items.addAll(newItems);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            };

            handler.post(runnable);

        } catch (IllegalStateException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    //region Refresh functionality
    private void initSwipeRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // The same colour is given for each of the spinner's three colours, so the indicator stays
        // one colour.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        // The spinner starts at 0 and ends one fifth of the screen height down, scaling as it
        // moves. On a 1920-pixel-tall display that end point is 384 pixels.
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDisplayMetrics().heightPixels / 5);
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout when the user pulls. Unlike the null-checked callbacks,
        // this one needs setPresenter to have been called.
        presenter.reload(false);
    }

    @Override
    public void enableRefresh() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setEnabled(true);
            }
        };

        handler.post(runnable);
    }

    @Override
    public void disableRefresh() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A disabled SwipeRefreshLayout no longer starts a refresh from the pull gesture.
                swipeRefreshLayout.setEnabled(false);
            }
        };

        handler.post(runnable);
    }

    @Override
    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            // Posted on the layout itself so the change waits for the view's message queue.
            // Setting refreshing in code does not call onRefresh.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Passes the current items to the presenter and removes the footer view
     * @param footerView view to remove from the list container
     */
    @Override
    public void removeFooterView(final TextView footerView) {
        // Runs on the calling thread before the posted removal. It hands the presenter the live
        // list as it is now, while showItems updates may still be queued.
        presenter.onEntriesShown(items);
        if (footerView != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    frameLayout.removeView(footerView);
                    // Runs on the UI thread right after the footer has been removed.
                    presenter.clearEmptyView();
                }
            };

            handler.post(runnable);
        }
    }
}
