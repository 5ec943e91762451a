/*
 * Drives a device history screen: it takes the device from the launching intent, builds a strip of
 * calendar days, requests the chosen day's positions through BeaconPositionPresenter and shows
 * them in the list, filter and photo views. For today, server positions are merged with a cache of
 * recent entries and with the device's live position when it is nearby. The merged list goes to a
 * LocationAddressTask, and the HistoryListener callbacks post the entries to the main thread. A
 * DeviceListInteractor keeps the device's name, photo and position current. readIntent must run
 * before any load, since loads dereference the device, and initialize and detach pair the listener
 * registrations.
 */
package me.ixnobex.ui.activities.device.history.mvp.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.device.history.adapter.HistoryComparator;
import me.ixnobex.ui.activities.device.history.listener.HistoryListener;
import me.ixnobex.ui.activities.device.history.mvp.model.BeaconPositionModel;
import me.ixnobex.ui.activities.device.history.mvp.model.BeaconPositionPresenter;
import me.ixnobex.ui.activities.device.history.mvp.model.PositionPresenter;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryFilterView;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryNavView;
import me.ixnobex.ui.activities.device.history.fragments.list.HistoryListView;
import me.ixnobex.ui.activities.device.history.fragments.calendar.CalendarDayView;
import me.ixnobex.ui.activities.device.history.fragments.calendar.CalendarView;
import me.ixnobex.ui.activities.device.history.fragments.historyphoto.HistoryPhotoView;
import me.ixnobex.ui.activities.device.list.intent.interactor.DeviceListInteractor;
import me.ixnobex.utils.DateUtils;
import me.ixnobex.utils.LocationAddressTask;
import me.ixnobex.utils.Logger;

public class HistoryFragmentPresenter implements Observer, ResponseCallback, HistoryListener,
        PositionPresenter.PositionView, BeaconPositionModel.BeaconPositionListener,
        HistoryPresenter {
    /**
     * Today's entries kept across reloads, including live positions added by mergeEntries;
     * removeStale drops the ones the server's latest entry already covers.
     */
    List<GpsLocation> recentEntries = new ArrayList<>();
    private LocationAddressTask addressTask;
    private Beacon device;
    private HistoryNavView navView;
    private HistoryListView listView;
    private CalendarView calendarView;
    private HistoryPhotoView photoView;
    private HistoryFilterView filterView;
    private Date today;
    private Date selectedDate;
    private BeaconPositionModel positionModel;
    private TextView emptyView;
    private PositionPresenter positionPresenter;
    private boolean atTop;
    private boolean isToday = true;
    private int position = 0;
    /**
     * Index of the highlighted calendar cell; 30 is today's cell in the strip that buildCalendar
     * makes.
     */
    private int selectedIndex = 30;
    /**
     * False from the start of loadDay until showPositions or showError runs, so calendar clicks
     * are ignored while a day is loading.
     */
    private boolean canSelectDay = true;
    /**
     * Main-thread handler; view updates from callbacks are posted through it so they run on the UI
     * thread whichever thread calls them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean noEntries = true;
    private boolean pastEventLogged = false;
    /**
     * Any touch it receives dismisses the navigation view's dialogs.
     */
    private TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouch(int id, MotionEvent e) {
            navView.dismissDialogs();
        }
    };

    public HistoryFragmentPresenter(HistoryNavView tabNavView, HistoryListView historyListView,
                                    HistoryFilterView filterView, HistoryPhotoView photoView,
                                    CalendarView calendarView) {
        this.navView = tabNavView;
        this.listView = historyListView;
        this.filterView = filterView;
        this.photoView = photoView;
        this.calendarView = calendarView;

        // Both collaborators call back into this presenter: positions arrive through
        // BeaconPositionListener, and device list changes arrive through PositionView.
        this.positionModel = new BeaconPositionPresenter(this);
        this.positionPresenter = new DeviceListInteractor(this);
    }

    @Override
    public void loadDay(Date date, boolean refresh) {
        if (refresh) {
            listView.showRefreshing();
        }
        listView.removeFooterView(emptyView);
        calendarView.disableScroll();
        canSelectDay = false;
        cancelLoad();
        listView.clearItems();
        positionModel.requestPosition(date, device.getMac(), SessionManager.getUser(), device.getId());
    }

    @Override
    public void refreshPositions() {
        positionPresenter.setRefreshing(false);
    }

    @Override
    public void initialize() {
        NotiOneApp.getDataStore().addListener(this);
        positionModel.initialize();
        positionPresenter.initialize();
    }

    @Override
    public void detach() {
        // Mirrors initialize, then cancels any pending address task and resets the filter.
        positionModel.detach();
        positionPresenter.detach();
        cancelLoad();
        filterView.resetFilter();
        NotiOneApp.getDataStore().removeListener(this);
    }

    @Override
    public void showDeviceHeader() {
        showDeviceInfo(device);
        // buildCalendar also records today's date, which the calendar click handlers compare
        // against, so this must run before any day is clicked.
        calendarView.addDays(buildCalendar());
        AnalyticsLogger.logEvent("history_today", 0L);
    }

    @Override
    public void loadToday() {
        // selectedDate defaults to now only on the first call; later calls reload whichever day
        // was last picked.
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        loadDay(selectedDate, true);
    }

    @Override
    public void showPositions(List<GpsLocation> gpsLocations) {
        // The calendar is unlocked before the try block, so an exception while building the list
        // still leaves day selection usable.
        calendarView.enableScroll();
        canSelectDay = true;
        if (isToday)
            refreshPositions();
        try {

            // The list is shown when the server returned positions, or, for today only, when
            // cached recent entries exist or the device is nearby, since mergeEntries can still
            // produce rows in those cases; otherwise the empty-state footer is added.
            if (gpsLocations.size() > 0 || (isToday && (recentEntries.size() > 0 || device.isNearby()))
                    ) {
                noEntries = false;
                // Sorting first lets mergeEntries and removeStale treat the entry at index 0 as
                // the latest.
                Collections.sort(gpsLocations, new HistoryComparator());
                List<GpsLocation> entries = mergeEntries(gpsLocations);
                startLoadTask(entries);
                filterView.showTitle(device.getName());
                filterView.filterByAccuracy(entries );
                listView.showItems(entries);
            } else {
                noEntries = true;
                filterView.resetFilter();
                listView.clearItems();
                showEmptyState();
            }
            scheduleScroll();

        } catch (Exception ex) { Logger.logException(ex); }

    }

    // For today, prepends the cached recent entries and the current position of a nearby device.
    private List<GpsLocation> mergeEntries(List<GpsLocation> entries) {
        List<GpsLocation> mergedEntries = new ArrayList<>();
        if (isToday) {
            Collections.sort(recentEntries, new HistoryComparator());
            removeStale(entries);

            if (recentEntries.size() > 0) {
                mergedEntries.addAll(recentEntries);
            }
            if (entries.size() > 0) {
                mergedEntries.addAll(entries);
            }
            if (device.isNearby()) {
                // If the live position has the same coarseHashCode as the top row, that row's end
                // time is stretched to the live position's GPS time instead of adding a row.
                if (mergedEntries.size() > 0 &&
                        mergedEntries.get(0).coarseHashCode() == device.getPosition().coarseHashCode()) {

                    if (recentEntries.size() > 0) {
                        recentEntries.get(0).setEndTime(device.getPosition().getGpsTime());
                    }
                    mergedEntries.get(0).setEndTime(device.getPosition().getGpsTime());
                } else if (mergedEntries.isEmpty() || device.getPosition().getGpsTime() -
                        mergedEntries.get(0).getGpsTime() > 1000 * 60) {
                    // Otherwise a row is added only when the list is empty or the live position is
                    // more than one minute (60000 ms) newer than the top row. For example, a
                    // position 90 s newer is inserted at index 0 and cached in recentEntries,
                    // while one 30 s newer is left out.
                    device.getPosition().setStartTime(device.getPosition().getGpsTime());
                    mergedEntries.add(0, device.getPosition());
                    recentEntries.add(device.getPosition());
                }
            }
        } else {
            mergedEntries.addAll(entries);
        }
        return mergedEntries;
    }

    private void removeStale(List<GpsLocation> gpsLocations) {
        // With no server entries nothing can be ruled stale, so the cache is kept whole.
        if (gpsLocations.isEmpty()) {
            return;
        }
        GpsLocation latestPos = gpsLocations.get(0);
        List<GpsLocation> staleEntries = new ArrayList<>();
        for (GpsLocation entry : recentEntries) {
            // A cached entry is stale when it starts before the latest server entry ends; e.g. if
            // that entry ends at 10:05, a cached entry starting at 10:02 is dropped and one
            // starting at 10:07 is kept.
            if (entry.getStartTime() < latestPos.getEndTime()) {
                staleEntries.add(entry);
            }
        }
        // Removal happens after the loop, because removing from recentEntries while iterating over
        // it would throw ConcurrentModificationException.
        recentEntries.removeAll(staleEntries);
    }

    private void scheduleScroll() {
        final Runnable mPendingScrollRunnable = new Runnable() {
            @Override
            public void run() {
                listView.hideRefreshing();
            }
        };
        // The refresh indicator is hidden 800 ms after the response, on the main thread.
        mHandler.postDelayed(mPendingScrollRunnable, 800);
    }

    @Override
    public void showError(NetworkEvent event) {
        calendarView.enableScroll();
        canSelectDay = true;
        scheduleScroll();
        // Setting this presenter as the event's listener makes the event's callback land in
        // onResponse, which resends the same request.
        event.setListener(this);
        navView.showNetworkDialog(NotiOneApp.appContext.getString(R.string.account_error), event);
    }

    private void cancelLoad() {
        if (addressTask != null) addressTask.cancel(true);
    }

    private void startLoadTask(List<GpsLocation> entries) {
        if (entries != null) {
            addressTask = new LocationAddressTask(entries, this);
            addressTask.execute();
        }
    }

    private void showDeviceInfo(final Beacon beacon) {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                photoView.showName(beacon.getName());
                photoView.loadPhoto(beacon.getPhoto(), beacon.getType(), beacon.getId());

                // With no known position, the text depends on noEntries: the no-activity message
                // if the last load found nothing, else blank. Otherwise it shows how long ago the
                // device was seen.
                if (beacon.getPosition() == null || beacon.getPosition().isEmpty()) {
                    if (noEntries) {
                        photoView.showLastSeen(NotiOneApp.appContext.getResources().getString(R.string.device_profile_no_activity));
                    } else {
                        photoView.showLastSeen("");
                    }
                } else {
                    photoView.showLastSeen(formatTimePast(beacon) + " "
                            + NotiOneApp.appContext.getResources().getString(R.string.time_past));
                }
            }
        };
        mHandler.post(refresh);
    }

    private String formatTimePast(Beacon beacon) {
        return DateUtils.formatLastSeen(beacon);
    }

    @Override
    public void showEntries(final List<GpsLocation> entries) {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                listView.showItems(entries);
                filterView.showRecords(entries);
            }
        };
        mHandler.post(refresh);
    }

    @Override
    public void refreshView() {
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                listView.clearItems();
            }
        };
        mHandler.post(refresh);
    }

    @Override
    public void readIntent(Intent intent) {
        // device is reset first, so a missing or null extra leaves it null, and in that case the
        // navigation view's onTabFour is called instead.
        device = null;
        if (intent.hasExtra(Beacon.EXTRA_NAME)) {
            device = (Beacon) intent.getExtras().
                    getSerializable(Beacon.EXTRA_NAME);
        }
        if (device == null) {
            navView.onTabFour();
        }
    }

    @Override
    public void reload(boolean swipe) {
        // swipe decides whether loadDay shows the refreshing indicator; the day reloaded is the
        // last one selected.
        listView.removeFooterView(emptyView);
        loadDay(selectedDate, swipe);
    }

    @Override
    public void onScroll(ListView listView, AbsListView absListView) {
        if (listView != null && listView.getChildAt(0) != null) {
            // onTop holds when the first child's top is at or below the list's top edge, and it is
            // forced true when absListView is null or empty. Pull-to-refresh is toggled only when
            // onTop differs from the last recorded state.
            boolean onTop = (absListView == null || absListView.getChildCount() == 0 ? 0 :
                    listView.getChildAt(0).getTop()) >= 0;
            if (onTop != atTop) {
                if (onTop) {
                    this.listView.enableRefresh();
                } else {
                    this.listView.disableRefresh();
                }
                atTop = onTop;
            }
        }
    }

    @Override
    public void clearEmptyView() {
        emptyView = null;
    }

    @Override
    public void showEmptyState() {
        showEmptyText(isToday);
    }

    @Override
    public void onEntriesShown(List<GpsLocation> entries) {
        // Clears the list only when a non-empty list was shown; null or empty input leaves the
        // list as it is.
        if (entries != null && entries.size() > 0) {
            listView.clearItems();
        }
    }

    @Override
    public void onTabChanged(int tabId) {
        navView.onTabThree();
        filterView.selectDay(tabId);
    }

    @Override
    public void onTabSelected(int position) {
        if (position == 0) {
            navView.onTabOne();
        } else {
            navView.onTabTwo();
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public TouchListener getTouchListener() {
        return touchListener;
    }

    private ArrayList<CalendarDayView> buildCalendar() {
        Locale current = NotiOneApp.appContext.getResources().getConfiguration().locale;
        SimpleDateFormat format = new SimpleDateFormat("EEE", current);
        Calendar calendar = Calendar.getInstance();
        today = calendar.getTime();
        ArrayList<CalendarDayView> calendarDayViews = new ArrayList<>();
        // Starting 31 days back and adding one day before each cell gives 32 cells: i = 0 is 30
        // days ago, i = 30 is today and is highlighted, and i = 31 is tomorrow, the only inactive
        // cell.
        calendar.add(Calendar.DAY_OF_YEAR, -31);

        boolean isActive = true;
        for (int i = 0; i < 32; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            String day = format.format(calendar.getTime());
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            if (i > 30) {
                isActive = false;
            }
            calendarDayViews.add(
                    new CalendarDayView(calendar.getTime(), day, date, i, isActive, NotiOneApp.appContext));

            if (i == 30) {
                highlightDay(calendarDayViews.get(i));
            }
        }

        for (int i = 0; i < calendarDayViews.size(); i++) {
            final int index = i;
            calendarDayViews.get(i).getTextVtewDay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks do nothing while a load is running. A different, active day moves the
                    // highlight, updates selectedDate and isToday, and loads that day. Clicking
                    // the day already selected, or a cell with no date, reloads with the refresh
                    // indicator.
                    if (canSelectDay) {
                        if (calendarDayViews.get(index).getDate() != null &&
                                !DateUtils.isSameDay(calendarDayViews.get(index).getDate(), selectedDate)) {
                            if (calendarDayViews.get(index).isActive()) {
                                highlightDay(calendarDayViews.get(index));
                                // selectedIndex still points at the previous cell here, so the old
                                // highlight is cleared before the index moves.
                                clearDayHighlight(calendarDayViews.get(selectedIndex));
                                selectedIndex = index;
                                selectedDate = calendarDayViews.get(index).getDate();
                                // today was captured when the calendar was built, so isToday is
                                // compared with that moment rather than the current clock.
                                isToday = DateUtils.isSameDay(today, selectedDate);
                                selectDay(selectedDate, isToday);
                                filterView.setProgressVisible(isToday);
                            }
                        } else {
                            reload(true);
                        }
                    }
                }
            });
        }

        return calendarDayViews;
    }

    public void highlightDay(CalendarDayView calendarDayView) {
        TextView tv = calendarDayView.getmDay();
        if (calendarDayView.isActive()) {
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(NotiOneApp.appContext.getResources().getColor(R.color.colorPrimary));
            tv.setBackgroundResource(R.drawable.calendar_border);

        }
    }

    public void clearDayHighlight(CalendarDayView calendarDayView) {
        TextView tv = calendarDayView.getmDay();
        if (calendarDayView.isActive()) {
            tv.setBackgroundColor(NotiOneApp.appContext.getResources().getColor(R.color.colorPrimary));
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(0);
        }
    }

    private void selectDay(Date date, boolean isToday) {
        // isToday must be set before loadDay, since showPositions and mergeEntries read it when
        // the response arrives.
        this.isToday = isToday;
        this.loadDay(date, true);
        if (!pastEventLogged) {
            AnalyticsLogger.logEvent("history_past", 0L);
            pastEventLogged = true;
        }
    }


    private void showEmptyText(boolean isToday) {
        // A new TextView is made each time and kept in emptyView so that loadDay and reload can
        // remove it from the footer later.
        emptyView = new TextView(NotiOneApp.appContext);
        if (isToday) {
            emptyView.setText(NotiOneApp.appContext.getResources()
                    .getString(R.string.device_history_empty_list_notiOne));
        } else {
            emptyView.setText(NotiOneApp.appContext.getResources()
                    .getString(R.string.device_history_empty_list_notiOne_that_day));
        }
        emptyView.setTextColor(NotiOneApp.appContext.getResources().getColor(R.color.black_overlay));
        emptyView.setTextSize(NotiOneApp.appContext.getResources().getDimension(R.dimen.list_item_empty_text_size));
        emptyView.setGravity(Gravity.CENTER);
        listView.addFooterView(emptyView);
    }

    @Override
    public void onResponse(NetworkEvent event) {
        // Resends the event's original request through the model, so the reply comes back through
        // the same onNewNetworkEvent path.
        listView.showRefreshing();
        positionModel.sendRequest(event.getRequest());
    }

    @Override
    public void update(Observable observable, Object o) {
        if (device == null) {
            return;
        }
        photoView.loadPhoto(device.getPhoto(), device.getType(), device.getId());
    }

    @Override
    public void onDevicesRefreshed(List<Beacon> beacons, List<SharedBeacon> beaconsShare) {
        // Shared beacons are appended to the caller's beacons list itself. The first beacon with
        // the device's id then replaces the held device object, and the header is redrawn.
        for (SharedBeacon sharedBeacon : beaconsShare) beacons.add(sharedBeacon);

        for(Beacon beacon : beacons) {
            if (beacon.getId() == device.getId()) {
                device = beacon;
                showDeviceInfo(device);
                break;
            }
        }

    }

    @Override
    public void onDevicesCleared(List<Beacon> beacons, List<SharedBeacon> beaconsShare) {

    }

    @Override
    public void onDeviceUpdated(List<Beacon> beacons, List<SharedBeacon> beaconsShare) {
        // Only accepted shared beacons are considered here. Unlike onDevicesRefreshed, the held
        // device object is kept and updated in place, and the header is not redrawn.
        for (SharedBeacon sharedBeacon : beaconsShare)
            if (sharedBeacon.isAccepted())
                beacons.add(sharedBeacon);

        for(Beacon beacon : beacons) {
            if (beacon.getId() == device.getId()) {
                device.copyPositionFrom(beacon);
                device.setStatusFlags(beacon.isOffline(), beacon.isNearby());
                device.rename(beacon.getName());
                device.setPhoto(beacon.getPhoto());
                break;
            }
        }
    }

    @Override
    public void onFailure(int requestType, NetworkEvent event) {

    }
}
