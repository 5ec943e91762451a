/*
 * Runs the device list screen. A list interactor loads the user's own and shared beacons, which
 * are ordered by a saved id order and then pushed to a card fragment and a map view. Each load
 * callback (onDevicesRefreshed, onDevicesCleared, onDeviceUpdated) appends accepted shared beacons
 * to the own list, then passes the list through applyIntentAndShow or showBeacons. Those decide
 * whether to open a device profile, show an empty state, schedule rating checks or start a
 * firmware update scan. The one dialog open at a time is tracked in dialogState, and onAnswer and
 * onCancelled route the user's reply by that state. initialize sets up the helper presenters and
 * reads the saved order; detach undoes this, cancels the address task and drops pending handler
 * posts.
 */
package me.ixnobex.ui.activities.device.list.presenter;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import me.ixnobex.AppStateTracker;
import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.GuestUser;
import me.ixnobex.account.SessionManager;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.sdk.downloader.DeviceVersion;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconData;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.ui.activities.PermissionListener;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.base.RatingHelper;
import me.ixnobex.ui.activities.device.history.listener.HistoryListener;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryNavigation;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryScreenView;
import me.ixnobex.ui.activities.device.history.mvp.model.PositionPresenter;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryDetailView;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryRouteView;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DeviceCardFragment;
import me.ixnobex.ui.activities.device.list.intent.ListIntentHandler;
import me.ixnobex.ui.activities.device.list.intent.interactor.DeviceListInteractor;
import me.ixnobex.ui.activities.device.pair.logic.AccountCheckGate;
import me.ixnobex.ui.activities.device.pair.chosedevice.ChooseDeviceActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;
import me.ixnobex.ui.activities.device.sharedlist.SharedListActivity;
import me.ixnobex.ui.activities.device.sharedlist.request.ShareRequestContract;
import me.ixnobex.ui.activities.device.sharedlist.request.ShareRequestHandler;
import me.ixnobex.ui.activities.getfreenoti.GetFreeNotiActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.menu.about.AboutActivity;
import me.ixnobex.ui.activities.menu.settings.SettingsActivity;
import me.ixnobex.ui.activities.photo.mvp.BeaconEditPresenter;
import me.ixnobex.ui.activities.photo.mvp.BeaconEditPresenterImpl;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.ui.dialogs.SpeechBubbleConfig;
import me.ixnobex.utils.LocationAddressTask;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.ModelNameComparator;
import me.ixnobex.utils.ScreenUtils;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.osmdroid.util.GeoPoint;

/**
 * Presenter for the device list screen.
 */
public class DeviceListPresenter
        implements ResponseCallback, DialogListener, RatingHelper.RatingListener,
                   PermissionListener, HistoryListener, PositionPresenter.PositionView,
                   HistoryScreenView, HistoryNavigation,
                   AccountCheckGate.AccountCheckCallback, ShareRequestContract.AcceptCallback, BeaconEditPresenter.BeaconEditView {

    /**
     * Activity-side view, used for dialogs, navigation, loading indicators and tab selection.
     */
    private HistoryDetailView view;

    /**
     * States indicating which dialog is now visible. CLOSED means no dialog is open.
     */
    public enum DialogType {SHARED_NOTI_DIALOG, DELETE_DIALOG, OPINION_DIALOG, RATE_DIALOG, CLOSED}

    /**
     * View showing the device cards.
     */
    private DeviceCardFragment cardView;

    /**
     * View which renders all data on map.
     */
    private HistoryRouteView mapView;
    /**
     * True when the current refresh showed a progress dialog, so onFailure knows it must hide it.
     */
    private boolean showingOffline;
    /**
     * Set by reloadOrRefresh for a quiet refresh of an already loaded list; onFailure then returns
     * early without any dialog. doRefreshFromAdapter clears it.
     */
    private boolean fromSearch;
    /**
     * Interactor that loads beacons and calls back into this presenter; initialize replaces the
     * instance built in the constructor.
     */
    private PositionPresenter listPresenter;

    /**
     * Handles beacon deletion; results come back through onBeaconDeleted and onDeleteFailed.
     */
    private BeaconEditPresenter photoPresenter;
    /**
     * Beacon passed to photoPresenter.deleteBeacon when the delete dialog is confirmed in
     * onDeleteResult.
     */
    private Beacon pendingDeleteBeacon;
    /**
     * Launch intent, stored only when it carries EXTRA_APP_VIEW; applyIntentAndShow sets it to
     * null once its beacon extras are delivered.
     */
    private Intent intent;
    /**
     * Beacon ids in display order. Loaded from preferences in initialize, rewritten and saved by
     * showDevices, and read by sortBeacons.
     */
    private List<Integer> orderIds = new ArrayList<>();
    /**
     * Current sorted list. It stays null until the first list is shown, and showBeacons uses that
     * null to detect the first load.
     */
    private List<Beacon> beacons;

    // Set once the beacon extras of the launch intent have been handled
    private static boolean intentHandled = false;

    // Index of the selected tab, 0 is the list.
    private int pageIndex = 0;

    /**
     * Main-thread handler for the deferred share dialog and the delayed share hint; detach removes
     * everything queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Background address lookup for beacon positions, cancelled on every full or quiet refresh and
     * on detach.
     */
    private LocationAddressTask pointsTask;

    /**
     * Limits each load to one pending share dialog and stops the automatic profile opening in
     * showBeacons. Reset by onAcceptSuccess and detach.
     */
    private boolean sharedDialogShown = false;
    /**
     * True after onFailure and false after onError; onResponse reads it to choose between
     * reloading the list and re-checking email confirmation.
     */
    private boolean errorShown = true;
    /**
     * Ensures the share hint is scheduled at most once per attach; detach resets it.
     */
    private boolean shareHintShown = false;
    /**
     * Latch so the firmware update check runs once per presenter instance; nothing in this class
     * resets it.
     */
    private boolean firmwareUpdateStarted = false;

    /**
     * Accepts or rejects shared beacons and answers through onAcceptSuccess and onAcceptFailure.
     */
    private ShareRequestContract sharedListPresenter;
    /**
     * Which dialog is open; onAnswer routes the reply by it, and the opinion and rate dialogs open
     * only while it is CLOSED.
     */
    private DialogType dialogState = DialogType.CLOSED;
    /**
     * True while the empty-state TextView is attached to the card view, so it is not added twice.
     */
    private boolean emptyViewAdded = false;

    /**
     * Shared beacon that the pending share dialog asks about; onAnswer reads its owner email and
     * id.
     */
    private SharedBeacon sharedNotiCandidate;
    private TextView emptyText;
    /**
     * Checks whether the account email is confirmed and reports back through onEmailConfirmed,
     * onEmailNotConfirmed or onError.
     */
    private AccountCheckGate pairPresenter;

    /**
     * Flipped on every initialize call and set to true by both permission callbacks; it decides
     * whether initialize registers the permission listener.
     */
    private boolean ratingSkipped = false;

    /**
     * Dismisses whatever dialog the view is showing on any touch.
     */
    private TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouch(int id, MotionEvent event) {
            view.dismissShownDialog();
        }
    };


    /**
     * Connects the card fragment back to this presenter, builds the helper presenters, enables
     * rating dialogs globally and clears ratingSkipped.
     */
    public DeviceListPresenter(HistoryDetailView view, DeviceCardFragment cardView, HistoryRouteView mapView) {
        this.view = view;
        this.cardView = cardView;
        this.cardView.setPresenter(this);
        this.mapView = mapView;
        this.listPresenter = new DeviceListInteractor(this);
        this.photoPresenter = new BeaconEditPresenterImpl(this);
        this.sharedListPresenter = new ShareRequestHandler();
        this.pairPresenter = new AccountCheckGate(this, view);
        RatingHelper.setRateEnabled(true);
        ratingSkipped = false;
    }

    /**
     * Create beacon data loading and initialize model with data to display on device list.
     */
    @Override
    public void initialize() {
        // A fresh interactor is built on each initialize, so a screen that is set up again does
        // not reuse the constructor's instance.
        listPresenter = new DeviceListInteractor(this);
        view.init();

        // Guests get a hidden list and no loading indicator; signed-in users see the loading
        // indicator until the first result arrives.
        if (SessionManager.isDefaultUser()) {
            view.hideList();
            view.showSubtitle(GuestUser.defaultEmail);
            view.hideLoading();
            setUserHeader(true);
        } else {
            view.showList();
            view.showSubtitle(SessionManager.getEmail());
            view.showLoading();
            setUserHeader(false);
        }

        listPresenter.initialize();
        photoPresenter.init();
        this.sharedListPresenter.initialize();
        // The saved order may be missing; null becomes an empty list, so sortBeacons falls back to
        // sorting by name.
        orderIds = AppPrefs.getIntList(PrefKey.APPBEACON_LIST_ORDER);
        if (orderIds == null) {
            orderIds = new ArrayList<>();
        }

        onInitExtra();

        // Registers the listener only when ratingSkipped is false. Example: after the constructor
        // it is false, so the first initialize registers and flips it to true; a second initialize
        // skips and flips it back to false.
        if (!ratingSkipped) {
            view.setPermissionListener(this);
        }
        ratingSkipped = !ratingSkipped;
    }

    private void onInitExtra() {

    }

    /**
     * Detaches list and photo presenter
     */
    @Override
    public void detach() {
        // Stops each helper, clears the map and cancels queued work. The dialog and hint flags are
        // then reset so a later attach can show them again.
        listPresenter.detach();
        photoPresenter.uninit();
        sharedListPresenter.unregister();
        pairPresenter.cancelLogin();
        mapView.showEmpty();
        cancelPointsTask();
        mHandler.removeCallbacksAndMessages(null);
        sharedDialogShown = false;
        shareHintShown = false;
    }

    /**
     * Reloads the device list.
     *
     * @param showingOffline - boolean, if true a progress dialog is shown while loading
     */
    @Override
    public void doRefreshFromAdapter(boolean showingOffline) {
        // A full refresh clears fromSearch so that failures show a dialog. It passes whether the
        // list is null or empty on to the interactor.
        this.fromSearch = false;
        this.showingOffline = showingOffline;
        cancelPointsTask();

        if (this.showingOffline) {
            view.showProgressDialog();
        }
        listPresenter.setRefreshing(beacons == null || beacons.isEmpty());
    }

    @Override
    public void reloadOrRefresh() {
        // With a list already shown, the refresh is quiet: no progress dialog, and failures are
        // silenced through fromSearch. Otherwise it falls back to a full refresh with a progress
        // dialog.
        if (beacons != null && !beacons.isEmpty()) {
            cancelPointsTask();
            this.showingOffline = false;
            this.fromSearch = true;
            // beacons is non-null in this branch, so false is passed here.
            listPresenter.setRefreshing(beacons == null);
        } else {
            doRefreshFromAdapter(true);
        }
    }

    @Override
    public void onListScrolled(ListView listView, AbsListView absListView) {
        // The first child's top is at or above zero only when the list is not scrolled past its
        // first card. Example: top of -12 after scrolling disables pull to refresh.
        if (listView != null && listView.getChildAt(0) != null) {
            // Pull to refresh only when the first card is fully visible on the list tab
            int top = absListView != null && absListView.getChildCount() != 0
                    ? listView.getChildAt(0).getTop() : 0;
            if (top >= 0 && pageIndex == 0) {
                cardView.enableRefresh();
            } else {
                cardView.disableRefresh();
            }
        }
    }

    @Override
    public void openBluetoothSettings() {
        // Opens the system Bluetooth settings screen through its action string.
        Intent intent = new Intent();
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        view.startIntent(intent);
    }

    @Override
    public void openLocationSettings() {
        // Opens the system location settings, expecting a result with request code 0.
        view.startActivityForResult2(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
    }

    /**
     * Overrides back button behaviour.
     */
    @Override
    public void onBackPressed() {
        // On the list tab, a guest session is reset and a signed-in user closes the screen. On any
        // other tab, pageIndex is decremented first and then selected, so from tab 1 it moves to
        // tab 0.
        if (pageIndex == 0) {
            if (SessionManager.isDefaultUser()) {
                logoutToGuest();
            } else {
                view.finish();
            }
        } else {
            view.selectTab(--pageIndex);
        }
    }

    @Override public void setIntent(Intent intent) {
        // Intents without EXTRA_APP_VIEW are ignored, and any previously stored intent is kept.
        if (intent.hasExtra(ListIntentHandler.EXTRA_APP_VIEW)) {
            this.intent = intent;
            SessionManager.initialize();
        }
    }

    @Override public void showRefreshing() {
        cardView.startRefreshing();
    }

    @Override public void hideLoading() {
        cardView.stopRefreshing();
    }

    /**
     * The incoming order becomes the saved order before sorting, so sortBeacons returns the items
     * in that order. Example: ids [7, 3] are saved as [7, 3] and shown as 7 then 3.
     */
    @Override public void showDevices(List<Beacon> items) {
        orderIds.clear();
        for (Beacon item : items) {
            orderIds.add(item.getId());
        }
        AppPrefs.putList(PrefKey.APPBEACON_LIST_ORDER, orderIds);
        this.beacons = sortBeacons(items);
    }

    @Override public HistoryNavigation getCalendarAdapter() {
        return this;
    }

    /**
     * Mutates the given list. The first unaccepted share of a load opens the share dialog, and
     * later unaccepted ones are not shown; accepted shares are appended to the list.
     */
    @Override public void onDevicesRefreshed(final List<Beacon> list, List<SharedBeacon> shared) {
        Logger.debug("SearchC on success");
        view.hideProgressDialog();

        for (final SharedBeacon beacon : shared) {
            if (!beacon.isAccepted()) {
                if (!sharedDialogShown) {
                    sharedDialogShown = true;
                    this.sharedNotiCandidate = beacon;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showSharedNotiDialog(beacon);
                        }
                    };
                    // Posting defers the dialog until the current callback finishes.
                    mHandler.post(runnable);

                }
            } else {
                list.add(beacon);
            }
        }

        applyIntentAndShow(list);
        checkFirmwareUpdates(list);

    }

    /**
     * Cache path: accepted shares are appended to the own list, and unaccepted shares are dropped
     * without a dialog.
     */
    @Override
    public void onDevicesCleared(List<Beacon> beacons, List<SharedBeacon> sharedBeacons) {
        Logger.debug("SearchC on success from cache");
        for (SharedBeacon beacon : sharedBeacons) {
            if(beacon.isAccepted()) {
                beacons.add(beacon);
            }
        }
        view.hideProgressDialog();
        applyIntentAndShow(beacons);
        checkFirmwareUpdates(beacons);
    }

    /**
     * Apply beacon extras of the launch intent, if any, then show the list.
     *
     * @param list - list of {@link Beacon} fetched either from network or from cache.
     */
    private void applyIntentAndShow(List<Beacon> list) {
        // Enable local refresh
        if (list.size() == 0) {
            cardView.enableRefresh();
        }

        // Initialize views without intent
        if (!ListIntentHandler.hasBeaconExtras(intent) || intentHandled) {
            // No beacon extras, or they were already handled: show the list and clear the static
            // flag so a later intent with extras is applied.
            showBeacons(list);
            intentHandled = false;
            return;
        }

        // Select views with beacon list
        boolean extrasApplied = ListIntentHandler.deliverBeaconFromIntent(view, intent, list);
        // The flag is static, so it is shared across presenter instances. Dropping the intent
        // makes the next load show the list normally.
        intentHandled = true;
        intent = null;
        view.onMapReady();
        // Falls back to a plain list when the extras could not be applied to the given list.
        if (!extrasApplied) {
            showBeacons(list);
        }
    }

    /**
     * Checks if any visible beacons needs firmware update. If yes then try to locate them.
     *
     * @param beacons - list of {@link Beacon} to check for firmware updates.
     */
    private void checkFirmwareUpdates(List<Beacon> beacons) {
        // List have to be already fetched to run new sync
        if (beacons.size() > 0 && !firmwareUpdateStarted) {

            // App must have latest firmware information to do so
            int firmwareVersion = AppPrefs.getInt(PrefKey.CURRENT_BEACON_FIRMWARE_VERSION);
            // A stored latest version of zero skips the whole check, as does a beacon reporting
            // zero. Example: latest 12 and a beacon at 10 qualifies; a beacon at 12 or 0 does not.
            if (firmwareVersion != 0) {
                FirmwareUpdateRequest request = new FirmwareUpdateRequest();
                for (Beacon beacon : beacons) {
                    if (beacon.getFirmwareVersion() != 0 && beacon.getFirmwareVersion() < AppPrefs
                            .getInt(PrefKey.CURRENT_BEACON_FIRMWARE_VERSION)) {

                        // Only CLASSIC devices are updated
                        if (DeviceVersion.valueOf(beacon.getDeviceVersion()) == DeviceVersion.CLASSIC) {
                            request.addBeacon(new BeaconToUpdate(beacon.getMac(),
                                                                 beacon.getName(),
                                                                 beacon.getFirmwareVersion()));
                        }
                    }
                }
                // The latch is set even when the request is empty, so later loads are never
                // checked again.
                firmwareUpdateStarted = true;
                Logger.debug("DFU Lista beaconow do zauktualizowania: " + request.isEmpty());
                if (!request.isEmpty()) {
                    Logger.debug("DFU zaczynamy nas\u0142uchiwanie z listy");
                    // The scan starts only when at least one beacon qualifies.
                    IxnobexSdk.searchBeaconsForUpdate(NotiOneApp.appContext, request);
                }
            }
        }
    }

    /**
     * Merges accepted shares and shows the list; unlike the load callbacks, it skips intent
     * handling and the firmware check.
     */
    @Override public void onDeviceUpdated(List<Beacon> ownList, List<SharedBeacon> sharedList) {
        view.hideProgressDialog();

        for (SharedBeacon beacon : sharedList) {
            if (beacon.isAccepted()) {
                ownList.add(beacon);
            }
        }

        showBeacons(ownList);
    }

    private void showSharedNotiDialog(SharedBeacon beacon) {
        // Setting the state first makes onAnswer route the reply to share acceptance. The message
        // is formatted with the owner email and beacon name.
        dialogState = DialogType.SHARED_NOTI_DIALOG;
        view.showDetails(NotiOneApp.appContext.getResources()
                                   .getString(R.string.share_dialog_title),
                         String.format(NotiOneApp.appContext.getResources()
                                               .getString(R.string.share_accept_dialog),
                                       beacon.getOwnerEmail(), beacon.getName()),
                         NotiOneApp.appContext.getResources().getString(R.string.accept),
                         NotiOneApp.appContext.getResources()
                                 .getString(R.string.reject),
                         this);
    }

    @Override public void onFailure(int statusCode, NetworkEvent event) {
        // Marks that the failure came from onFailure, so a retry through onResponse reloads the
        // list.
        errorShown = true;
        if (fromSearch) {
            return;
        }

        if (showingOffline) {
            view.hideProgressDialog();
        }

        // A general error shows the account error text; offline mode and any other non-success
        // code show the ResultCode message. SUCCESS shows nothing. The listener is set so the
        // dialog's retry reaches onResponse.
        if (statusCode == ResultCode.GENERAL_ERROR.getValue()) {
            event.setListener(this);
            view.showNetworkDialog(NotiOneApp.appContext.getResources()
                                           .getString(R.string.account_error), event);
        } else if (statusCode == ResultCode.OFFLINE_MODE.getValue()) {
            event.setListener(this);
            view.showNetworkDialog(ResultCode.valueOf(statusCode).getMessage(), event);
        } else if (statusCode != ResultCode.SUCCESS.getValue()) {
            event.setListener(this);
            view.showNetworkDialog(ResultCode.valueOf(statusCode).getMessage(), event);
        }
    }

    @Override public void showLoading() {
        // Opens this app's store page through the market scheme and falls back to the store's web
        // page when no activity handles that scheme. onRateResult calls this on a yes answer.
        String appPackageName = NotiOneApp.appContext.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            NotiOneApp.appContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            NotiOneApp.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + NotiOneApp.appContext
                            .getPackageName())));
        }
    }

    /**
     * Fill page with list of refreshed beacons.
     *
     * @param list - list of {@link Beacon} to show.
     */
    public void showBeacons(List<Beacon> list) {
        // True only on the first load
        boolean showProfileOnSingle = false;
        // beacons is null only before the first list is shown, which makes this the first-load
        // flag.
        if (this.beacons == null) {
            showProfileOnSingle = true;
        }

        this.beacons = sortBeacons(list);

        // onNavigate reads the first element, so it is called only for a non-empty list.
        if (beacons.size() > 0) {
            if (!shareHintShown) {
                onNavigate();
            }
        }
        cardView.showDevices(this.beacons);

        // On first load, with no share dialog pending, exactly one beacon opens its profile
        // directly, and zero beacons open a profile built from a placeholder beacon.
        if (this.beacons.size() == 1 && showProfileOnSingle && !sharedDialogShown) {
            openDeviceProfile(this.beacons.get(0), null);
        } else if (this.beacons.size() == 0 && showProfileOnSingle && !sharedDialogShown) {
            openEmptyDeviceProfile();
        }

        // A non-empty list removes the empty view and resets its flag. startPresenter runs for two
        // or more beacons, or for one beacon on any load after the first.
        if (this.beacons.size() > 0) {
            view.stopShimmer();
            cardView.removeInfoViews();
            emptyViewAdded = false;
            if (this.beacons.size() > 1 || (this.beacons.size() == 1 && !showProfileOnSingle)) {
                view.startPresenter();
            }
        } else {
            view.startShimmer();
            showEmptyState();
        }

        // Rating uses the same count rule, and the first beacon must also not be of type PANDA.
        if ((this.beacons.size() > 1 || (this.beacons.size() == 1 && !showProfileOnSingle))
            && this.beacons.get(0).getType() != BeaconType.PANDA) {
            RatingHelper.scheduleDialogCheck(this);
        }
    }

    private List<Beacon> sortBeacons(List<Beacon> items) {
        // Duplicate ids collapse to one entry: the last beacon wins but keeps the first one's
        // position. Ids in the saved order come first, then the rest in input order, e.g. saved
        // [5, 2] and ids [2, 9, 5] give [5, 2, 9]. Name sorting applies only when there is no
        // saved order.
        List<Beacon> result = new ArrayList<>();
        LinkedHashMap<Integer, Beacon> itemsCopy = new LinkedHashMap<>();
        for (Beacon beacon : items) {
            itemsCopy.put(beacon.getId(), beacon);
        }

        if (items.size() > 0 && orderIds != null && orderIds.size() > 0) {
            for (Integer id : orderIds) {
                if (itemsCopy.containsKey(id)) {
                    result.add(itemsCopy.get(id));
                    itemsCopy.remove(id);
                }
            }
        }

        for (Beacon beacon : itemsCopy.values()) {
            result.add(beacon);
        }

        if (orderIds == null || orderIds.size() == 0) {
            Collections.sort(result, new ModelNameComparator());
        }

        return result;
    }

    private void drawRouteFor(List<Beacon> beacons) {
        // Makes one route point per beacon that has a position, in list order, and skips the
        // others.
        ArrayList<GeoPoint> points = new ArrayList<>();
        for (Beacon beacon : beacons) {
            if (beacon.getPosition() != null) {
                points.add(new GeoPoint(beacon.getPosition().getLatitude(), beacon.getPosition().getLongitude()));
            }
        }
        mapView.drawRoute(points);
    }

    /**
     * Guests get a hidden list and the default guest email as subtitle; other users get the list
     * and their session email.
     */
    private void setUserHeader(boolean isGuest) {
        if (isGuest) {
            view.hideList();
            view.showSubtitle(GuestUser.defaultEmail);
        } else {
            view.showList();
            view.showSubtitle(SessionManager.getEmail());
        }
    }

    @Override
    public void openDeviceProfile(Beacon beacon, ActivityOptions options) {
        // Opens the profile screen for the beacon with the given transition options.
        view.startActivityWithOptions(DeviceProfileActivity.class, beacon, options);
    }

    public void openEmptyDeviceProfile() {
        // Opens the profile screen with a placeholder beacon, used when the first load has no
        // beacons.
        view.startActivityWithData(DeviceProfileActivity.class, Beacon.createFakeBeacon());
    }

    private void startPointsTask(List<Beacon> beacons) {
        if (beacons != null) {
            List<GpsLocation> locations = new ArrayList<>();
            for (Beacon beacon : beacons) {
                // Only the tags that get a marker (DeviceProfilePresenter.toDeviceMarkers), in order.
                if (beacon.getPosition() != null && !beacon.getPosition().isEmpty() && (beacon.isNearby() || !beacon.isOffline())) {
                    locations.add(beacon.getPosition());
                }
            }
            // A task is started even when no position passes the filter, with this presenter as
            // its callback.
            this.pointsTask = new LocationAddressTask(locations, this);
            pointsTask.execute(new Integer[0]);
        }
    }

    private void cancelPointsTask() {
        if (pointsTask != null) {
            pointsTask.cancel(true);
        }
    }

    @Override public void onPageUp(int offset) {
        // Tab 0 highlights the list icon, shows the map and enables refresh. Other tabs highlight
        // the map icon, disable refresh and redraw routes through onVisibilityChanged.
        this.pageIndex = offset;
        if (offset == 0) {
            view.setPadding(R.drawable.map_icon_grey,
                            NotiOneApp.appContext.getResources().getColor(R.color.black_overlay),
                            R.drawable.list_icon,
                            NotiOneApp.appContext.getResources().getColor(R.color.tabs_history));
            view.showMap();
            cardView.enableRefresh();
        } else {
            view.setPadding(R.drawable.map_icon,
                            NotiOneApp.appContext.getResources().getColor(R.color.tabs_history),
                            R.drawable.list_icon_grey,
                            NotiOneApp.appContext.getResources().getColor(R.color.black_overlay));
            view.showEmpty();
            cardView.disableRefresh();
            onVisibilityChanged(false, false);
        }
    }

    @Override public void setSwipeEnabled(boolean enabled) {
        // A session whose email matches the default guest credential, ignoring case, is reset
        // instead of toggling views.
        if (SessionManager.getUser().getEmail().equalsIgnoreCase(GuestUser.getDefaultCredential())) {
            logoutToGuest();
        } else if (enabled) {
            view.hideMap();
        } else {
            view.hideEmpty();
        }
    }

    /**
     * Handles a selection in the navigation menu.
     *
     * @param id - left menu selected id.
     */
    @Override
    public void onPageDown(int id) {
        // Logout clears the session and app state before going back to the intro screen. hideMap
        // runs after every id, including unknown ones.
        if (id == R.id.nav_more) {
            view.openActivity(AboutActivity.class);
        } else if (id == R.id.nav_settings) {
            view.openActivity(SettingsActivity.class);
        } else if (id == R.id.nav_log_out) {
            SessionManager.logout();
            AppStateTracker.logout();
            view.goBack(null);
            view.openActivity(IntroActivity.class);
        } else if (id == R.id.nav_shared_list) {
            // Share list
            view.startActivityForUser(SharedListActivity.class, SessionManager.getUser());
        } else if (id == R.id.nav_send) {
            // Free noti
            view.startActivityForUser(GetFreeNotiActivity.class, SessionManager.getUser());
        } else if (id == R.id.nav_misiolanki) {
            switchAccount();
            AnalyticsLogger.logEvent("SHOWED_MISIOLANKI", 0L);
        }

        view.hideMap();
    }

    @Override
    public void clearEmptyView() {
        // Drops only the reference; emptyViewAdded is unchanged, so the card view keeps its info
        // view.
        this.emptyText = null;
    }

    /**
     * Switches to the guest user and reloads the list.
     */
    private void switchAccount() {
        // Clears the list in place, reloads positions, then runs a full refresh with a progress
        // dialog before clearing the cards and the map. The flag is reset because the info views
        // are removed here.
        SessionManager.setUser(SessionManager.createGuestUser());
        if (this.beacons != null) {
            this.beacons.clear();
        }
        this.listPresenter.loadPositions();

        setUserHeader(true);
        doRefreshFromAdapter(true);
        cardView.clearDevices();
        cardView.removeInfoViews();
        emptyViewAdded = false;
        mapView.clearRoute();
        view.hideLoading();
    }

    /**
     * Reset session and view state and reload the list.
     */
    private void logoutToGuest() {
        // Re-initializes the session, clears the list, reloads positions and sets the header to
        // the non-guest mode. Info views are not removed, so emptyViewAdded keeps its value.
        SessionManager.initialize();
        if (beacons != null) {
            beacons.clear();
        }
        listPresenter.loadPositions();

        setUserHeader(false);
        doRefreshFromAdapter(true);
        cardView.clearDevices();
        mapView.clearRoute();
        view.showLoading();
    }

    private void showEmptyState() {
        // Without an application context, no empty view is built.
        if (NotiOneApp.appContext != null) {
            emptyText = new TextView(NotiOneApp.appContext);
            emptyText.setText(NotiOneApp.appContext.getResources().getString(R.string.device_list_notione_not_added));
            emptyText.setTextColor(NotiOneApp.appContext.getResources().getColor(R.color.dark_grey_deviceList));
            emptyText.setTextSize(NotiOneApp.appContext
                                          .getResources().getDimension(R.dimen.list_item_empty_text_size));
            emptyText.setGravity(Gravity.CENTER);
            // The empty view is added at most once until the info views are removed. A new TextView
            // is still built on every call.
            if (emptyText != null && !emptyViewAdded) {
                cardView.addInfoView(emptyText);
                this.emptyViewAdded = true;
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean fromLoaded) {
        // Needs both the map and a loaded list: it redraws every beacon and restarts the address
        // lookup.
        if (this.mapView != null && this.beacons != null) {
            mapView.showRouteItems(this.beacons);
            startPointsTask(this.beacons);
        }
    }

    @Override
    public void onMapReady() {
        // Starts the email check; the reply comes through onEmailConfirmed, onEmailNotConfirmed or
        // onError.
        pairPresenter.checkEmailConfirmed();
    }

    @Override public void onResponse(NetworkEvent event) {
        // Retry from a network dialog: after onFailure it reloads the list, and after onError it
        // checks email confirmation again.
        if (errorShown) {
            doRefreshFromAdapter(true);
        } else {
            pairPresenter.checkEmailConfirmed();
        }
    }

    @Override
    public void onNavigate() {
        // Requires a non-empty list. When the first beacon is shared, it returns without setting
        // the flag, so a later load retries. The hint is shown 2000 ms later, only while the
        // SHOW_SHARE_FUNCTION preference is false.
        if (!shareHintShown && this.beacons.get(0) instanceof SharedBeacon) {
            return;
        }
        if (!shareHintShown && !AppPrefs.getBoolean(PrefKey.SHOW_SHARE_FUNCTION)) {
            shareHintShown = true;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    cardView.onListLoaded();
                }
            };
            mHandler.postDelayed(runnable, 2000L);
        }
    }

    @Override public void onAcceptSuccess() {
        // Allows the next pending share to open a dialog and refreshes without a progress dialog.
        sharedDialogShown = false;
        doRefreshFromAdapter(false);
    }

    @Override public void onAcceptFailure() {
        view.showMessageDialog(NotiOneApp.appContext.getString(R.string.account_error));
    }

    @Override
    public void onEditSucceeded(BeaconData data) {

    }

    @Override
    public void onEditFailed(NetworkEvent event) {

    }

    @Override
    public void onBeaconDeleted() {
        // After a delete, the list is refreshed; the interactor is told whether the current list
        // is null or empty.
        view.hideProgressDialog();
        view.showMessageDialog(NotiOneApp.appContext
                                       .getString(R.string.device_edit_remove_success));
        listPresenter.setRefreshing(beacons == null || beacons.size() == 0);
    }

    @Override
    public void onDeleteFailed(NetworkEvent event) {
        view.hideProgressDialog();
        view.showMessageDialog(NotiOneApp.appContext
                                       .getString(R.string.device_edit_remove_fail));
    }

    @Override public void onAnswer(boolean answer) {
        // Routes the reply by the open dialog, then marks it closed whatever the answer. The share
        // branch needs sharedNotiCandidate, which onDevicesRefreshed sets before posting the
        // dialog.
        if (dialogState == DialogType.SHARED_NOTI_DIALOG) {
            sharedListPresenter.acceptSharedBeacon(this,
                                                   sharedNotiCandidate.getOwnerEmail(), sharedNotiCandidate.asBeacon().getId(), answer);
        } else if (dialogState == DialogType.DELETE_DIALOG) {
            onDeleteResult(answer);
        } else if (dialogState == DialogType.OPINION_DIALOG) {
            onOpinionResult(answer);
        } else if (dialogState == DialogType.RATE_DIALOG) {
            onRateResult(answer);
        }
        dialogState = DialogType.CLOSED;
    }

    private void onDeleteResult(boolean answer) {
        // Yes shows progress and deletes the pending beacon; no asks the card view to react to an
        // empty list.
        if (answer) {
            view.showProgressDialog();
            photoPresenter.deleteBeacon(pendingDeleteBeacon);
        } else {
            cardView.onListEmpty();
        }
    }

    private void onOpinionResult(boolean answer) {
        // Records the opinion answer with the rating helper, which may then schedule further
        // dialogs.
        if (answer) {
            RatingHelper.recordOpinionAnswer(RatingHelper.RatingAnswer.YES);
        } else {
            RatingHelper.recordOpinionAnswer(RatingHelper.RatingAnswer.NO);
        }
    }

    private void onRateResult(boolean answer) {
        // Yes opens the store page before recording the answer.
        if (answer) {
            showLoading();
            RatingHelper.recordRateAnswer(RatingHelper.RatingAnswer.YES);
        } else {
            RatingHelper.recordRateAnswer(RatingHelper.RatingAnswer.NO);
        }
    }

    @Override public void onCancelled() {
        // Only a cancelled rate dialog is recorded as not answered and closed; cancelling any
        // other dialog leaves dialogState unchanged.
        if (dialogState == DialogType.RATE_DIALOG) {
            RatingHelper.recordRateAnswer(RatingHelper.RatingAnswer.NOT_ANSWERED);
            dialogState = DialogType.CLOSED;
        }
    }

    @Override public void onLinkClicked() {
    }

    @Override
    public void showEntries(List<GpsLocation> entries) {
        // Forwards the location entries to the map view.
        this.mapView.showRecords(entries);
    }

    @Override public void refreshView() {
    }

    @Override public void onEmailConfirmed() {
        // With Bluetooth on, the user goes to device selection; otherwise startPresenter runs
        // instead.
        if (BluetoothUtil.getBluetoothAdapter(NotiOneApp.appContext).isEnabled()) {
            view.openActivity(ChooseDeviceActivity.class);
        } else {
            view.startPresenter();
        }
    }

    @Override public void onEmailNotConfirmed() {
        // Shows the confirm-email speech bubble near the bottom of the list with a fixed margin
        // and no listener.
        view.showDialog(new SpeechBubbleConfig(NotiOneApp.appContext.getResources().getString(
                                                        R.string.confirm_email),
                (int) NotiOneApp.appContext.getResources().getDimension(
                        R.dimen.dialog_bubble_bottom_margin_list),
                                                R.drawable.confirm_email_back,
                                                R.drawable.confirm_email_envelope,
                                                R.drawable.confirm_email_image_circles, false, true));
    }

    @Override public void onError(NetworkEvent event) {
        // Marks that the error came from the account check, so a retry through onResponse
        // re-checks the email.
        errorShown = false;
        event.setListener(this);
        view.showNetworkDialog(NotiOneApp.appContext.getResources()
                                       .getString(R.string.account_error), event);
    }

    @Override public void showOpinionDialog() {
        // Prevent opinion and rate dialogs from appearing the same time.
        if (dialogState == DialogType.CLOSED) {
            dialogState = DialogType.OPINION_DIALOG;
            // The opinion bubble sits at half the screen height; its answer comes back through
            // onAnswer.
            view.showDialog(new SpeechBubbleConfig(NotiOneApp.appContext.getResources()
                                                            .getString(R.string.dialog_opinion), ScreenUtils.getHeight() / 2,
                                                    R.drawable.dialog_opinion_back,
                                                    R.drawable.icon_star,
                                                    R.drawable.confirm_email_image_circles_yellow, true,
                                                    false), this);
        }
    }

    @Override public void showRateDialog() {
        // Prevent opinion and rate dialogs from appearing the same time.
        if (dialogState == DialogType.CLOSED) {
            dialogState = DialogType.RATE_DIALOG;
            // The rate bubble uses the same layout as the opinion bubble; a yes answer opens the
            // store page in onRateResult.
            view.showDialog(new SpeechBubbleConfig(NotiOneApp.appContext.getResources()
                                                            .getString(R.string.dialog_rate), ScreenUtils.getHeight() / 2,
                                                    R.drawable.dialog_opinion_back,
                                                    R.drawable.icon_star,
                                                    R.drawable.confirm_email_image_circles_yellow,
                                                    true, true), this);
        }
    }

    @Override
    public void onPermissionsGranted() {
        // Either permission result sets the flag, so the next initialize skips registering the
        // listener and flips the flag back to false.
        ratingSkipped = true;
    }

    @Override
    public void onPermissionsDenied() {
        ratingSkipped = true;
    }
}
