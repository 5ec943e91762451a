/*
 * Keeps the user's own and shared beacon lists for the device list screen and hands each result to
 * the attached view. The lists come from a server request, from a cached reply when that is
 * allowed, and from nearby scans. setRefreshing sends the request, and onNewNetworkEvent handles
 * the reply on the main thread, replacing the caches on success and merging into them on a cache
 * hit. onNearbyBeaconsEvent overlays scan positions onto the cached beacons at most every five
 * seconds unless more beacons appear. Events arrive only between initialize and detach, and the
 * caches and scan snapshot are static, so every instance shares them.
 */
package me.ixnobex.ui.activities.device.list.intent.interactor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.NotiOneApp;
import me.ixnobex.account.GuestUser;
import me.ixnobex.account.SessionManager;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.sdk.common.CommonData;
import me.ixnobex.sdk.events.NearbyBeaconsEvent;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.UpdateType;
import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppGetBeaconListRequest;
import me.ixnobex.services.network.messages.AppGetBeaconListResponse;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.services.network.status.ConnectionStatus;
import me.ixnobex.services.network.status.PingStatusEvent;
import me.ixnobex.ui.activities.device.history.mvp.model.PositionPresenter;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceListInteractor implements PositionPresenter {
    /**
     * Copy of the last non-empty scan. It stays null until the first one, and updateBeaconLocation
     * relies on it being set.
     */
    private static NearbyBeaconsEvent nearbyBeaconsEvent;

    /**
     * Time of the last scan-driven view update. It is zero after detach, so the next scan updates
     * at once.
     */
    private static long lastUpdateTimeMillis;
    private static long minRefreshIntervalMs = TimeUnit.SECONDS.toMillis(5);
    /**
     * Keyed by MAC so each beacon appears once, and insertion order is kept for the view.
     */
    private static LinkedHashMap<String, Beacon> beaconCache;
    private static LinkedHashMap<String, SharedBeacon> sharedBeaconCache;


    /**
     * Decides whether a cached reply may be shown, and whether a failed request is reported
     * instead of retried.
     */
    private boolean cacheFallbackAllowed;
    private PositionView view;
    private EventBus bus;
    private Handler handler;
    /**
     * True after a cached reply with entries has been shown. A later failure of the request then
     * reports offline mode once and resets this flag.
     */
    private boolean offlineMode;
    private boolean initialized = false;
    private List<GattDeviceBasicInfo> gattDevices;


    public DeviceListInteractor(PositionView view) {
        this.view = view;
        this.bus = NotiOneApp.getEventBus();
        // Main-looper handler, so view callbacks from bus events run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.gattDevices = new ArrayList<>();
        // Created once per process, and later instances reuse the same filled caches.
        if (beaconCache == null) {
            beaconCache = new LinkedHashMap<>();
            sharedBeaconCache = new LinkedHashMap<>();
        }
    }


    @Override
    public void attachView(PositionView positionView) {
        this.view = positionView;
    }

    @Override
    public void loadPositions() {
        // Only empties both shared caches and fetches nothing; detach also calls this.
        beaconCache.clear();
        Logger.debug("DeviceListInteractor CLEAR LIST");

        sharedBeaconCache.clear();
    }

    @Override
    public void setRefreshing(boolean cacheFallbackAllowed) {
        this.offlineMode = false;
        this.cacheFallbackAllowed = cacheFallbackAllowed;
        NetworkServiceHelper.send(new AppGetBeaconListRequest());
    }

    @Subscribe
    public void onNewNetworkEvent(final NetworkEvent event) {
        // All handling is posted to the main thread, so the view and the caches are touched from
        // one thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event.getType() == NetworkEvent.EventType.RECEIVED) {

                    if (event.getRequest() instanceof AppGetBeaconListRequest) {
                        int status = event.getResponse().getStatus();
                        AppGetBeaconListRequest request = (AppGetBeaconListRequest) event.getRequest();
                        AppGetBeaconListResponse response = (AppGetBeaconListResponse) event.getResponse();
                        // Marked as live before the status check, so the view can tell it apart
                        // from cached data.
                        response.setOfflineData(false);

                        if (status == ResultCode.SUCCESS.getValue()) {
                            offlineMode = false;
                            if (isResponseUsable(response))
                                processNetworkBeacons(response.getBeaconList(), response.getSharedBeaconList());
                        } else {
                            view.onFailure(status, event);
                        }
                    }

                } else if (event.getType() == NetworkEvent.EventType.RECEIVED_FROM_CACHE && cacheFallbackAllowed) {

                    if (event.getResponse() instanceof AppGetBeaconListResponse) {
                        AppGetBeaconListResponse response = (AppGetBeaconListResponse) event.getResponse();
                        response.setOfflineData(true);

                        // An empty cached reply is ignored and leaves offlineMode as it was, so a
                        // later failure falls through to a retry or a general error.
                        if (response.getBeaconList().size() > 0 || response.getSharedBeaconList().size() > 0) {
                            if (isResponseUsable(response))
                                processCachedBeacons(response.getBeaconList(), response.getSharedBeaconList());

                            // Set whenever the reply had entries, even if isResponseUsable
                            // rejected it.
                            offlineMode = true;
                        }
                    }

                } else {
                    if (event.getRequest() instanceof AppGetBeaconListRequest) {
                        // Example: a ping starts a refresh without fallback, and that request
                        // fails, so it is sent again with fallback allowed. If a cached list
                        // arrives next, offlineMode is set and the second failure reports
                        // OFFLINE_MODE; with no cached list it reports GENERAL_ERROR.
                        if (offlineMode) {
                            offlineMode = false;
                            view.onFailure(ResultCode.OFFLINE_MODE.getValue(), event);
                        } else {
                            if (!cacheFallbackAllowed)
                                setRefreshing(true);
                            else
                                view.onFailure(ResultCode.GENERAL_ERROR.getValue(), event);
                        }
                    }
                }
            }
        });
    }

    private boolean isResponseUsable(AppGetBeaconListResponse response) {
        // Usable when the list is empty or its first beacon fails isForeignPandaBeacon. Only the
        // first entry is checked.
        return response != null
                && (response.getBeaconList().size() == 0 || !isForeignPandaBeacon(response.getBeaconList().get(0)));
    }

    private boolean isForeignPandaBeacon(Beacon beacon) {
        // True for a PANDA beacon while the session email differs, ignoring case, from the guest
        // default credential.
        return beacon.getType() == BeaconType.PANDA && !GuestUser.getDefaultCredential().equalsIgnoreCase(SessionManager.getEmail());
    }

    /**
     * Replaces both caches with the server lists and reports both counts. It hands the view either
     * the lists as received or the cache overlaid with scan data, then asks the SDK to connect
     * GATT to every listed beacon.
     */
    private void processNetworkBeacons(List<Beacon> beaconList, List<SharedBeacon> sharedBeaconsList) {
        beaconCache.clear();
        gattDevices.clear();
        for (Beacon beacon : beaconList) {
            Logger.debug("GattConnection Controller processRequestType deviceList refreshed" + beacon.getMac());
            // Last-seen starts as the server position's end time, and updateBeaconLocation may
            // later move that end time forward.
            beacon.setLastSeen(beacon.getPosition().getEndTime());
            // Duplicate MACs collapse into one entry: the last object wins but keeps the place of
            // the first.
            beaconCache.put(beacon.getMac(), beacon);
            GattDeviceBasicInfo gattDeviceBasicInfo = new GattDeviceBasicInfo(beacon.getMac(), beacon.getDeviceVersion(),beacon.getMinor(), beacon.getMajor());
            // Devices below version 2 stay in the connection request, but with request type NONE.
            if(beacon.getDeviceVersion() < 2) gattDeviceBasicInfo.setRequestType(GattRequestType.NONE);
            gattDevices.add(gattDeviceBasicInfo );
        }
        sharedBeaconCache.clear();
        for (SharedBeacon sharedBeacon : sharedBeaconsList) {
            sharedBeacon.setLastSeen(sharedBeacon.getPosition().getEndTime());
            sharedBeaconCache.put(sharedBeacon.getMac(), sharedBeacon);
        }

        ReportHelper.getInstance(NotiOneApp.appContext).updateBaseReport(UpdateType.DEVICE_COUNT, new BaseNotionesInfo(System.currentTimeMillis(), beaconList.size(), beaconList));
        ReportHelper.getInstance(NotiOneApp.appContext).updateBaseReport(UpdateType.DEVICE_SHARED_COUNT, new BaseNotionesInfo(System.currentTimeMillis(), sharedBeaconsList.size(), sharedBeaconsList));

        // The overlay runs only when the last scan reports a beacon nearby, and the view then gets
        // copies of the cache values instead of the received lists.
        if (nearbyBeaconsEvent != null && nearbyBeaconsEvent.isSomeBeaconNearby()) {
            Logger.debug("DeviceListInteractor update updating");
            view.onDevicesRefreshed(new ArrayList<>(refreshBeaconCache().values()), new ArrayList<>(refreshSharedCache().values()));
        } else {
            Logger.debug("DeviceListInteractor update no beacons nearby");
            view.onDevicesRefreshed(beaconList, sharedBeaconsList);
        }
        // gattDevices has one entry per received beacon, so an empty server list sends no
        // connection request.
        if(gattDevices.size() > 0){
            Logger.debug("GattConnection DeviceListInteractor gattConnectionRequest ");
            if (AppConfig.DEBUG) {
                for (Beacon beacon : beaconList) {
                    Logger.debug("GattConnection beacon to connect " + beacon.getMac());
                }
            }
            GattConnectionRequest request = new GattConnectionRequest(gattDevices);
            IxnobexSdk.connectGatt(NotiOneApp.appContext,request);
        }

    }

    /**
     * Unlike the network path, it merges into the caches without clearing them, so beacons from an
     * earlier reply remain. Only accepted shared beacons are cached.
     */
    private void processCachedBeacons(List<Beacon> beaconList, List<SharedBeacon> sharedBeaconList) {
        for (Beacon device : beaconList) {
            beaconCache.put(device.getMac(), device);
        }

        for (SharedBeacon device : sharedBeaconList) {
            if (device.isAccepted())
                sharedBeaconCache.put(device.getMac(), device);
        }

        Logger.debug(" DeviceListInteractor update onNewBeacons CACHE");
        if (nearbyBeaconsEvent != null && nearbyBeaconsEvent.isSomeBeaconNearby()) {
            Logger.debug(" DeviceListInteractor update updating");
            view.onDevicesCleared(new ArrayList<>(refreshBeaconCache().values()), new ArrayList<>(refreshSharedCache().values()));
        } else {
            Logger.debug("DeviceListInteractor update no beacons nearby");
            // Here the view gets the lists exactly as they came, before the accepted filter is
            // applied.
            view.onDevicesCleared(beaconList, sharedBeaconList);
        }
    }

    private LinkedHashMap<String, Beacon> refreshBeaconCache() {
        // Changes the cached objects in place, so any list built from these values shows the new
        // positions.
        for (Beacon device : beaconCache.values()) updateBeaconLocation(device);
        return beaconCache;
    }

    private LinkedHashMap<String, SharedBeacon> refreshSharedCache() {
        for (SharedBeacon sharedBeacon2 : sharedBeaconCache.values())
            updateBeaconLocation(sharedBeacon2);
        return sharedBeaconCache;
    }

    // Applies the last nearby scan to a beacon; matches that change nothing keep searching the list.
    private void updateBeaconLocation(Beacon beacon) {
        Logger.debug("DeviceListInteractor update - beacon after update " + CommonData.LAST_KNOWN_LOCATION);
        for (IBeacon model : nearbyBeaconsEvent.getBeaconModelList()) {
            if (beacon.getMac().equals(model.getMacAddress())) {
                // A match with no usable fix (missing location or a zero coordinate) only moves
                // the end time forward. The exception is a beacon with no valid position, which
                // takes the phone's last known location with accuracy 0.
                if (model.getLocation() == null || model.getLocation().getLng() == 0 || model.getLocation().getLat() == 0) {
                    if (!beacon.hasValidPosition() && CommonData.LAST_KNOWN_LOCATION != null) {
                        beacon.getPosition().setEndTime(nearbyBeaconsEvent.getLastSeenTime());
                        beacon.getPosition().setLatitude(CommonData.LAST_KNOWN_LOCATION.getLatitude());
                        beacon.getPosition().setLongitude(CommonData.LAST_KNOWN_LOCATION.getLongitude());
                        beacon.getPosition().setAccuracy(0);
                        beacon.setNearby(true);
                    } else {
                        beacon.getPosition().setEndTime(nearbyBeaconsEvent.getLastSeenTime());
                        beacon.setNearby(true);
                        continue;
                    }
                } else if (beacon.getPosition().getEndTime() < nearbyBeaconsEvent.getLastSeenTime()) {
                    Logger.debug("DeviceListInteractor update - beacon before update " + beacon.toString());
                    beacon.getPosition().setEndTime(nearbyBeaconsEvent.getLastSeenTime());
                    beacon.getPosition().setGpsTime(nearbyBeaconsEvent.getLastSeenTime());
                    beacon.getPosition().setLatitude(model.getLocation().getLat());
                    beacon.getPosition().setLongitude(model.getLocation().getLng());
                    beacon.getPosition().setAccuracy(model.getLocation().getAccuracy());
                    beacon.setNearby(true);
                    Logger.debug("DeviceListInteractor update - beacon after update " + beacon.toString());
                } else {
                    continue;
                }
                break;
            }
        }
    }

    /**
     * Sticky, so registering in initialize delivers the last posted scan at once.
     */
    @Subscribe(sticky = true)
    public void onNearbyBeaconsEvent(NearbyBeaconsEvent event) {
        boolean forceRefresh = false;
        // Empty scans are dropped, which keeps the previous snapshot and the nearby positions it
        // gives.
        if (event.getBeaconModelList().size() != 0) {
            int newSize = event.getBeaconModelList().size();
            int oldSize = nearbyBeaconsEvent == null ? 0 : nearbyBeaconsEvent.getBeaconModelList().size();
            // Example: a previous scan of 2 beacons followed by one of 3 forces a refresh, even
            // inside the interval.
            forceRefresh = (newSize > oldSize);

            Logger.debug("DeviceListInteractor update onNearbyBeaconsEvent beafore assigment force refresh " + forceRefresh + "new size " + newSize + " oldSize " + oldSize);

            nearbyBeaconsEvent = new NearbyBeaconsEvent(event);
            long now = System.currentTimeMillis();
            Logger.debug("DeviceListInteractor update onNearbyBeaconsEvent force refresh " + forceRefresh + "  " + beaconCache.size());

            // Example: after an update at 10000 ms, a same-size scan at 13000 ms is skipped and
            // one at 15001 ms refreshes, since the gap must exceed 5000 ms.
            if (now - lastUpdateTimeMillis > minRefreshIntervalMs || forceRefresh) {
                LinkedHashMap<String, Beacon> beaconlist = refreshBeaconCache();
                Logger.debug("DeviceListInteractor update onNearbyBeaconsEvent time to update " + beaconlist.size());
                // The time advances only when the cache has beacons, so with an empty cache every
                // later scan tries again.
                if (beaconlist.size() > 0) {
                    lastUpdateTimeMillis = System.currentTimeMillis();
                    view.onDeviceUpdated(new ArrayList<>(beaconlist.values()), new ArrayList<>(refreshSharedCache().values()));
                }
            }
        }
    }

    @Subscribe
    public void onPingStatusEvent(PingStatusEvent statusEvent) {
        // Each reconnect starts a new request with cache fallback turned off.
        if (statusEvent.getStatus() == ConnectionStatus.CONNECTED)
            setRefreshing(false);
    }

    @Override
    public void initialize() {
        // The flag stops this instance from registering twice on either bus.
        if (!initialized) {
            Logger.debug("DeviceListInteractor initialize");
            initialized = true;
            bus.register(this);

            // Registered on the app bus and on the default EventBus, and detach unregisters from
            // both.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void detach() {
        try {
            // Reset even when not initialized, so the next scan after detach is not throttled.
            lastUpdateTimeMillis =0L;
            if (initialized) {
                // Clearing the static caches here affects every instance that shares them.
                loadPositions();
                initialized = false;
                bus.unregister(this);

                EventBus.getDefault().unregister(this);
            }
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }
}
