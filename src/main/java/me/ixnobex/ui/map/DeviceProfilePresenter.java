/*
 * Drives an osmdroid MapView: it turns device, beacon or GPS-history data into MapItem models,
 * rebuilds them as RadiusOverlay markers, and moves the camera to fit them. Most map changes are
 * posted to a Handler, so clearing and re-adding overlays, and zooming, run after the calling
 * method returns and in posting order. The camera is framed either by the shared boundingBox
 * computed from the markers, shifted vertically by profileOffset pixels, or by fixed bounds from
 * MapBounds. Tip fragments are placed over the map, and a separate CacheManager chain prefetches
 * tiles around track points one box at a time. attachOverlay must run before any method that
 * touches mapView, markers or mapController.
 */
package me.ixnobex.ui.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.dialogs.TipFragment;
import me.ixnobex.ui.map.config.MapConfig;
import me.ixnobex.ui.map.filter.AccuracyFilter;
import me.ixnobex.ui.map.listview.MarkerListView;
import me.ixnobex.ui.map.view.MapPresenter;
import me.ixnobex.utils.DateUtils;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.MapBounds;
import me.ixnobex.utils.ScreenUtils;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.tileprovider.cachemanager.CacheManager;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

/**
 * Acts both as the map presenter and as the callback for tile downloads it starts itself; the mode
 * in mapType decides marker offsets, tap handling and how the camera is framed.
 */
public class DeviceProfilePresenter implements MapPresenter, CacheManager.CacheManagerCallback {
    /**
     * Parsed with Integer.parseInt to give the tip container a numeric view id, so the fragment
     * transaction can target it.
     */
    private static final String DEFAULT_TIP = "1234";
    /**
     * Static, so its value is shared by every presenter instance; setClusteringEnabled is the only
     * writer and it gates tap handling, navigator syncing and hideMarkers.
     */
    private static boolean infoVisible = false;
    public MarkerListView navigator;
    boolean compactMode;
    FrameLayout mainFrame;
    private MapView mapView;
    private LinearLayout tipLayout;
    private MapController mapController;
    private CacheManager tileDownloader;
    /**
     * Live overlays currently built from markerModels; index 0 is the marker used for
     * single-marker framing and radius.
     */
    private ArrayList<RadiusOverlay> markers;
    private List<MapItem> markerModels;
    private String profileName = "";
    /**
     * When true, the first GPS-history item gets a false label flag from shouldShowLabel; set
     * through setTrafficVisible.
     */
    private boolean skipFirst = true;
    private Handler handler = new Handler();
    private boolean busy = false;
    /**
     * Box around all markers, or after getPointAt around the first marker only; null until markers
     * have been placed once.
     */
    private BoundingBox boundingBox;
    /**
     * Stays false until hideEmptyMarkers, so syncNavigator and handleOutsideTap do nothing before
     * then.
     */
    private boolean mapReady = false;
    /**
     * Cached real screen height in pixels, read once on first use by computeWindowOffset.
     */
    private int screenHeightUnit = 0;
    /**
     * Vertical shift in pixels applied when centring a single marker; zero is never stored.
     */
    private int profileOffset = 0;
    private MapMode mapType = MapMode.PROFILE_MAP;
    private Bitmap iconMarkerBitmap, locationMarkerBitmap;
    private Context context;
    private AccuracyFilter addressFilter;
    /**
     * Lets the first successful zoom with a laid-out map trigger onBoundsReady once.
     */
    private boolean firstLayoutPending;
    /**
     * Once a touch outside is reported it stays set for this presenter's life, and zoomAround then
     * only recentres without changing zoom.
     */
    private boolean userMoved = false;
    private ArrayList<BoundingBox> downloadBoxes;
    /**
     * Index of the next box in downloadBoxes to request; advanced after each request.
     */
    private int downloadIndex = 0;
    /**
     * Addresses last passed to drawRoute, reapplied by index whenever markers are re-added.
     */
    private List<GpsLocation> addresses = new ArrayList<>();

    /**
     * Receives taps and choices from every RadiusOverlay built in addMarkers.
     */
    private RadiusOverlay.RadiusListener markerListener = new RadiusOverlay.RadiusListener() {

        @Override
        public void onRadiusChosen(String name, GeoPoint cor, int Radiuss) {
            // In profile mode a choice only recentres while infoVisible is false; with it true
            // nothing happens. Other modes zoom to the chosen circle.
            if (!infoVisible && mapType == MapMode.PROFILE_MAP) {
                hideMarkers();
            } else if (mapType != MapMode.PROFILE_MAP) {
                zoomToPoint(cor, Radiuss);
                syncNavigator();
            }
        }

        @Override
        public void onAddressSelected(String snippetText) {
        }

        @Override
        public void onTouchOutside() {
            // Marking the user as moved stops later zoomAround calls from overriding their zoom.
            userMoved = true;
            navigator.onLoadStarted();
        }

        @Override
        public void onTouchInside(boolean outsideInfoWindow) {
            // Taps are ignored while busy, so a tap cannot flip infoVisible during a follow
            // operation.
            if (!isBusy()) {
                handleOutsideTap(outsideInfoWindow);
                setFollowMode(false);
            }
        }
    };

    /**
     * Only stores collaborators; the map itself is wired later by attachOverlay.
     */
    public DeviceProfilePresenter(MarkerListView navigator, Context context) {
        this.navigator = navigator;
        addressFilter = new AccuracyFilter();
        this.context = context;
    }

    @Override
    public void attachOverlay(View v) {

        // Both views must exist in the given layout; the cast fails if the ids point to other view
        // types.
        mainFrame = (FrameLayout) v.findViewById(R.id.mainFrameLayout);
        loadMarkerBitmaps();
        mapView = (MapView) v.findViewById(R.id.mapview);
        // 256-pixel PNG tiles from MapConfig.tileServerUrl, limited to MapConfig's zoom range,
        // which is also applied to the view below.
        XYTileSource mMapboxOSMTileSource = new XYTileSource(
                "mapboxosm", MapConfig.minZoom, MapConfig.maxZoom, 256, ".png",
                new String[]{MapConfig.tileServerUrl});
        mapView.setTileSource(mMapboxOSMTileSource);
        markers = new ArrayList<RadiusOverlay>();
        mapView.setTileSource(mMapboxOSMTileSource);
        mapView.setBuiltInZoomControls(false);
        mapView.animate();
        mapController = (MapController) mapView.getController();
        mapView.setMultiTouchControls(true);
        mapView.setMinZoomLevel((double) MapConfig.minZoom);
        mapView.setMaxZoomLevel((double) MapConfig.maxZoom);
        // The downloader is bound to this map view and is used later by showTrack for prefetching.
        tileDownloader = new CacheManager(mapView);
        // Starts at the deepest zoom; the first zoomToBox or onBoundsReady then frames the real
        // content.
        mapController.setZoom(MapConfig.maxZoom);
        // Loading placeholders use the tile colour so unloaded areas show as plain background
        // rather than a grid.
        mapView.getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(NotiOneApp.appContext.getResources().getColor(R.color.map_tile_color));
        mapView.getOverlayManager().getTilesOverlay().setLoadingLineColor(NotiOneApp.appContext.getResources().getColor(R.color.map_tile_color));
        mapView.invalidate();
        // Set after setup so the first zoom that finds a measured map runs onBoundsReady once.
        firstLayoutPending = true;
    }

    private void loadMarkerBitmaps() {
        // Copies to ARGB_8888 with the mutable flag set, so the marker bitmaps can be modified.
        iconMarkerBitmap = BitmapFactory.decodeResource(NotiOneApp.appContext.getResources(), R.drawable.icon_marker2).copy(Bitmap.Config.ARGB_8888, true);
        locationMarkerBitmap = BitmapFactory.decodeResource(NotiOneApp.appContext.getResources(), R.drawable.location_marker).copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void showRoute() {
        if (mapReady) {
            navigator.hideEmpty();
        }
    }

    @Override
    public void hideRoute() {
        // Shows the wide bounds at once, then narrows to the northern bounds 500 ms later; uninit
        // cancels the second step if it is still pending.
        zoomToBox(MapBounds.getPolandBounds());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                zoomToBox(MapBounds.getNorthernPolandBounds());
            }
        };

        handler.postDelayed(r, 500);
    }

    @Override
    public void updateMarker(MapItem marker, boolean bigMarker, boolean singleLocation) {
        // A single-item list replaces any previous models, and the mode is switched before posting
        // so the queued rebuild sees profile mode.
        List<MapItem> markerList = new ArrayList<MapItem>();
        markerList.add(marker);
        markerModels = markerList;
        mapType = MapMode.PROFILE_MAP;
        postAddMarkers(bigMarker, singleLocation);
    }

    @Override
    public void showHistory(List<Beacon> devices) {
        // Without any device holding a non-empty position, the map is cleared and shows the wide
        // default bounds.
        if (hasLocatedDevices(devices)) {
            markerModels = toDeviceMarkers(devices);
            postAddMarkers(false, false);
            // Set after posting, yet when called on the handler's own thread it still takes effect
            // before the queued rebuild, so offsets are computed for LIST_MAP.
            mapType = MapMode.LIST_MAP;
        } else {
            clearOverlays();
            zoomToBox(MapBounds.getPolandBounds());
        }
    }

    /**
     * True as soon as one device has a non-null, non-empty position; null or empty lists give
     * false.
     */
    private boolean hasLocatedDevices(List<Beacon> devices) {
        if (devices != null) {
            for (Beacon device : devices) {
                if (device.getPosition() != null && !device.getPosition().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleOutsideTap(boolean outsideInfoWindow) {
        // Only acts once the map is ready and infoVisible is set; a tap inside the info window
        // skips showError but still clears infoVisible.
        if (mapReady && infoVisible) {
            if (!outsideInfoWindow) {
                navigator.showError();
            }
            setClusteringEnabled(false);
        }
    }

    /**
     * Builds one RadiusOverlay per model and adds them to markers, then setCompassVisible puts
     * them on the map and frames the camera; with no models only the default bounds are shown.
     */
    private void addMarkers(boolean bigMarker, boolean singleLocation) {
        if (markerModels != null && markerModels.size() > 0) {
            for (MapItem marker : markerModels) {
                // The accuracy of this Location carries the display radius, so the overlay
                // listener starts with the circle size as well as the position.
                Location center = new Location("NOTI");
                center.setLatitude(marker.getCenter().getLatitude());
                center.setLongitude(marker.getCenter().getLongitude());
                center.setAccuracy(marker.getDisplayRadius());
                LocationOverlayListener listener = new LocationOverlayListener();
                listener.setLastLocation(center);
                // The Y offset differs by mode, and non-selectable items count as bubbles; the
                // hint flag comes from shouldShowTapHint.
                RadiusOverlay markerItem = new RadiusOverlay(listener, mapView, marker.getBody(), marker.getAddress(), marker.getDisplayRadius(), markerListener, context, computeWindowOffset(bigMarker, !marker.isSelectable()), shouldShowTapHint());
                markerItem.setLocation(center);
                markerItem.setHighlighted(marker.isHighlighted());
                markerItem.setEnabled(true);
                markerItem.prepare();
                if (marker.isSelectable()) {
                    // Anchors horizontally at the centre and vertically one twelfth above the
                    // bottom; for a 96-pixel-tall bitmap that is 96 - 8 = 88 pixels down.
                    markerItem.setOffset(locationMarkerBitmap.getWidth() / 2, locationMarkerBitmap.getHeight() - locationMarkerBitmap.getHeight() / 12);
                    markerItem.setIcon(locationMarkerBitmap, locationMarkerBitmap);
                } else {
                    // The letter icon is drawn from the same icon_marker2 drawable, so the plain
                    // bitmap's size is used for the anchor.
                    Bitmap iconBitmap = LetterIconFactory.createLetterIcon(NotiOneApp.appContext, R.drawable.icon_marker2, marker.getName());
                    markerItem.setOffset(iconMarkerBitmap.getWidth() / 2, iconMarkerBitmap.getHeight() - iconMarkerBitmap.getHeight() / 12);
                    markerItem.setIcon(iconBitmap, iconBitmap);
                }
                markerItem.finish();
                this.markers.add(markerItem);
            }
            setCompassVisible(singleLocation);
        } else {
            zoomToBox(MapBounds.getPolandBounds());
        }
    }

    private boolean shouldShowTapHint() {
        // Outside profile mode the flag is always true; in profile mode it follows the stored
        // preference.
        return mapType == MapMode.PROFILE_MAP ? AppPrefs.getBoolean(PrefKey.SHOWED_TAP_INSTRUCTION) : true;
    }

    @Override
    public void setCompassVisible(boolean enable) {
        // Does nothing before attachOverlay has created the markers list.
        if (markers != null) {
            if (markers.size() > 0) {
                // Markers rebuilt from scratch lose their addresses, so the last stored list is
                // applied again first.
                if (addresses.size() > 0) {
                    drawRoute(addresses);
                }
                // Added in reverse, so the first marker is added last and osmdroid draws it above
                // the others.
                for (int i = markers.size() - 1; i >= 0; i--) {
                    mapView.getOverlays().add(markers.get(i));
                }
                mapView.invalidate();
                final List<BoundingPoint> corners = MapUtils.boundingCorners(markers, true);
                // The first corner supplies north and east and the second south and west, matching
                // the BoundingBox constructor order.
                boundingBox = new BoundingBox(corners.get(0).getLatitude(), corners.get(0).getLongitude(), corners.get(1).getLatitude(), corners.get(1).getLongitude());
                if (mapType != MapMode.PROFILE_MAP) {
                    zoomToBox(boundingBox);
                } else {
                    // In profile mode true recentres on the whole box, while false narrows the
                    // view to the first marker through getPointAt.
                    if (enable) {
                        hideMarkers();
                    } else {
                        getPointAt(profileOffset);
                    }
                }
            } else {
                zoomToBox(MapBounds.getPolandBounds());
            }
        }
    }

    /**
     * Posting keeps clear-then-add together as one task that runs after the caller returns and
     * after tasks posted earlier.
     */
    private void postAddMarkers(boolean bigMarker, boolean singleLocation) {
        Runnable markersChanges = new Runnable() {
            public void run() {
                clearOverlays();
                addMarkers(bigMarker, singleLocation);
            }
        };

        handler.post(markersChanges);
    }

    /**
     * Removes child views such as info windows as well as overlays, so the next rebuild starts
     * from an empty map.
     */
    private void clearOverlays() {
        if (markers != null) {
            markers.clear();
        }
        mapView.removeAllViews();
        mapView.getOverlays().clear();
        mapView.invalidate();
    }

    @Override
    public void addMarkers(List<GpsLocation> devices) {
        markerModels = toMarkerModels(devices);
        postAddMarkers(false, false);
        // Set after posting for the same reason as in showHistory, so the rebuild uses HISTORY_MAP
        // offsets.
        mapType = MapMode.HISTORY_MAP;
    }

    /**
     * The timestamp text comes from MapUtils.formatTimeSpan on each record; the accuracy check and
     * label flag are passed as the last two MapItem arguments.
     */
    private List<MapItem> toMarkerModels(List<GpsLocation> devices) {
        List<MapItem> markers = new ArrayList<MapItem>();
        for (int i = 0; i < devices.size(); ++i) {
            markers.add(new MapItem(new BoundingPoint(
                    devices.get(i).getLatitude(),
                    devices.get(i).getLongitude()),
                    profileName,
                    MapUtils.formatTimeSpan(devices.get(i)),
                    devices.get(i).getAddress(),
                    devices.get(i).getAccuracy(),
                    isFirstOrAccurate(i, devices.get(i).getAccuracy()),
                    shouldShowLabel(i)));
        }
        return markers;
    }

    private boolean shouldShowLabel(int index) {
        // Index 0 gets false only while skipFirst is true; every later index gets true.
        return index > 0 || !skipFirst;
    }

    private boolean isFirstOrAccurate(int index, int alt) {
        // The first record always passes regardless of accuracy; later ones need MapConfig to
        // accept their accuracy.
        return index == 0 || MapConfig.isAccuracyAcceptable(alt);
    }

    @Override
    public void setTrafficVisible(boolean enable) {
        skipFirst = enable;
    }

    /**
     * A null box is ignored. The zoom is posted, and if the map has no height yet a layout
     * listener waits, then runs onBoundsReady instead of zooming to the given box directly.
     */
    private void zoomToBox(final BoundingBox boundingBox) {
        if (boundingBox != null) {
            Runnable mapTask = new Runnable() {
                public void run() {
                    if (mapView.getHeight() > 0) {
                        mapView.zoomToBoundingBox(boundingBox, false);
                        // Only the first zoom on a measured map runs onBoundsReady; that call
                        // zooms again, but by then the flag is false, so the chain ends.
                        if (firstLayoutPending) {
                            firstLayoutPending = false;
                            onBoundsReady();
                        }
                    } else {
                        // The map has no size yet, so wait for the first layout pass.
                        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Reframes from current state, so a box requested before layout is
                                // replaced by the marker box or the default bounds.
                                onBoundsReady();
                                ViewTreeObserver obs = mapView.getViewTreeObserver();
                                // The older listener-removal name is needed below API 16; the
                                // listener removes itself so it fires once.
                                if (Build.VERSION.SDK_INT < 16) {
                                    obs.removeGlobalOnLayoutListener(this);
                                } else {
                                    obs.removeOnGlobalLayoutListener(this);
                                }
                            }
                        });

                    }
                }
            };

            handler.post(mapTask);
        }

    }

    /**
     * Frames the marker box and sets infoVisible when markers exist; otherwise it shows the
     * default bounds. A NullPointerException, for example from an unset map, is logged, not
     * thrown.
     */
    private void onBoundsReady() {
        try {
            if (markers != null && markers.size() != 0) {
                zoomToBox(boundingBox);
                setClusteringEnabled(true);
            } else {
                zoomToBox(MapBounds.getPolandBounds());
            }
        } catch (NullPointerException ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void showMessage(String name) {
        this.profileName = name;
    }

    @Override
    public void setMapType(int index) {
        // Out-of-range indexes at or above the marker count are ignored; a valid one zooms to that
        // marker's circle.
        if (markers != null && index < markers.size()) {
            RadiusOverlay markerItem = markers.get(index);
            if (markerItem != null && markerItem.getCenterPoint() != null && mapView != null) {
                setClusteringEnabled(true);
                zoomToPoint(markerItem.getCenterPoint(), markerItem.getRadius());
            }
        }
    }

    @Override
    public void enableLocation() {
        // Posted so it runs after any rebuild already queued, leaving an empty map framed on the
        // default bounds.
        Runnable geocodeTask = new Runnable() {
            @Override
            public void run() {
                if (markerModels != null) {
                    markerModels.clear();
                }
                clearOverlays();
                zoomToBox(MapBounds.getPolandBounds());
            }
        };

        handler.post(geocodeTask);
    }

    @Override
    public void disableLocation() {
        focusCamera();
        syncNavigator();
    }

    private void syncNavigator() {
        if (mapReady) {
            if (infoVisible) {
                navigator.hideEmpty();
            } else {
                navigator.showError();
            }
        }
    }

    /**
     * The navigator is synced first; then, when ready and visible, only the error is hidden,
     * profile mode recentres the marker, and other modes centre on the box and reframe.
     */
    private void focusCamera() {
        syncNavigator();
        if (mapReady && infoVisible) {
            navigator.hideError();
        } else if (mapType == MapMode.PROFILE_MAP) {
            hideMarkers();
        } else {
            setClusteringEnabled(true);
            if (boundingBox != null) mapController.setCenter(boundingBox.getCenter());
            onBoundsReady();
        }
    }

    @Override
    public void hideMarkers() {
        if (boundingBox != null) {
            // The negative offset moves the centre so the marker appears profileOffset pixels
            // lower on screen; see offsetPoint.
            GeoPoint geoPoint = offsetPoint(boundingBox.getCenter(), -profileOffset);
            Logger.debug("DeviceProfilePresenter animateToMarker + geoPoint" + geoPoint.toString());
            if (geoPoint != null) {
                setClusteringEnabled(true);
                mapController.setCenter(geoPoint);
                syncNavigator();
            }
        } else {
            Logger.debug("DeviceProfilePresenter animateToMarker + profileMarkerCenter offset " + profileOffset);
            // Without a box, this falls back to getPointAt through setZoom, which needs
            // boundingBox as well.
            setZoom(profileOffset);
        }
    }

    @Override
    public void setZoom(int zoom) {
        // Despite the name, the argument is used as a pixel offset for getPointAt, not a zoom
        // level.
        GeoPoint geoPoint = getPointAt(zoom);
        if (geoPoint != null) {
            setClusteringEnabled(true);
            mapController.setCenter(geoPoint);
        }
    }

    @Override
    public void clearMap() {
        clearOverlays();
    }

    @Override
    public void showTrack(ArrayList<GeoPoint> points) {
        // Each point gets its own box; only the first download starts here, and onTaskComplete
        // starts the rest one at a time.
        buildDownloadBoxes(points);
        if (downloadBoxes != null && downloadBoxes.size() > 0) {
            // Requests zoom level 18 only, without a progress UI; progress arrives in the
            // callbacks below.
            tileDownloader.downloadAreaAsyncNoUI(context, downloadBoxes.get(0), 18, 18, this);
            downloadIndex++;
        }
    }

    @Override
    public void uninit() {
        // Cancels every posted task, including the delayed northern zoom and pending marker
        // rebuilds.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void init() {
    }

    /**
     * Reuses the list between tracks and resets the index, so a new track starts from its first
     * box.
     */
    private void buildDownloadBoxes(ArrayList<GeoPoint> points) {
        if (downloadBoxes == null) {
            downloadBoxes = new ArrayList<BoundingBox>();
        } else {
            downloadBoxes.clear();
            downloadIndex = 0;
        }
        for (GeoPoint point : points) {
            // Box of size 200 around the point, in MapUtils.cornersAround units, with the corner
            // order used elsewhere.
            List<BoundingPoint> corners = MapUtils.cornersAround(point, 200, false);
            Logger.debug("OSM3  Box:  " + corners.get(0).getLatitude() + "  " + corners.get(1).getLongitude() + " " + corners.get(1).getLatitude() + " " + corners.get(0).getLongitude());
            BoundingBox box = new BoundingBox(corners.get(0).getLatitude(), corners.get(0).getLongitude(), corners.get(1).getLatitude(), corners.get(1).getLongitude());
            downloadBoxes.add(box);
        }
    }

    @Override
    public void requestPermission(Activity activity, final int stage, final String msg, TipFragment.TipListener listener) {
        if (activity != null) {
            // A zero stage keeps the previous offset, since setZoomOffset ignores zero.
            setZoomOffset(stage);
            hideRoute();
            showTipFragment(activity, msg, listener);
        }
    }

    @Override
    public void refreshMap() {
        if (tipLayout != null) {
            // The layout object is kept, so the next showTipFragment can add it back.
            mainFrame.removeView(tipLayout);
            onBoundsReady();
        }
    }

    @Override
    public void hideEmptyMarkers() {
        // The only place that sets mapReady; from then on navigator syncing and tap handling take
        // effect.
        mapReady = true;
    }

    private void zoomToPoint(GeoPoint center, int Radiuss) {
        if (center != null && mapView != null) {
            // The zoom is posted, but infoVisible is set right away, before the camera moves.
            zoomToBox(boundsAround(center, Radiuss));
            setClusteringEnabled(true);
        }
    }

    private void updateBounds(GeoPoint center, int Radiuss) {
        // Only replaces an existing box; with none yet, the call does nothing.
        if (boundingBox != null && center != null) {
            boundingBox = boundsAround(center, Radiuss);
        }
    }

    private BoundingBox boundsAround(GeoPoint center, int Radiuss) {
        List<BoundingPoint> corners = MapUtils.cornersAround(center, Radiuss, true);
        return new BoundingBox(corners.get(0).getLatitude(), corners.get(0).getLongitude(), corners.get(1).getLatitude(), corners.get(1).getLongitude());
    }

    private void zoomToFirstMarker() {
        if (markers.size() > 0) {
            // Narrows boundingBox to the first marker's circle, which getPointAt then centres on.
            updateBounds(markers.get(0).getCenterPoint(), markers.get(0).getRadius());
        }
    }

    private List<MapItem> toDeviceMarkers(List<Beacon> devices) {
        List<MapItem> markers = new ArrayList<MapItem>();
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); ++i) {
                GpsLocation location = devices.get(i).getPosition();
                // Only devices with a non-empty position that are nearby or not offline become
                // markers; all items are built with true and false for the last two flags.
                if (location != null && !location.isEmpty() && isDisplayable(devices.get(i))) {
                    markers.add(new MapItem(new BoundingPoint(
                            location.getLatitude(),
                            location.getLongitude()),
                            devices.get(i).getName(),
                            DateUtils.formatTime(location.getGpsTime()),
                            devices.get(i).getPosition().getAddress(),
                            location.getAccuracy(),
                            true,
                            false));
                }
            }
        } else {
            zoomToBox(MapBounds.getPolandBounds());
        }

        return markers;
    }

    /**
     * Check if device is nearby or online
     */
    private boolean isDisplayable(Beacon device) {
        return device.isNearby() || !device.isOffline();
    }

    /**
     * Builds the container once, attaches a TipFragment by tag only if none exists, and adds the
     * container to the frame only if no view with that tag is already there, so repeated calls
     * update text and listener without duplicates.
     */
    private void showTipFragment(Activity activity, String msg, TipFragment.TipListener listener) {
        if (tipLayout == null) {
            tipLayout = new LinearLayout(NotiOneApp.appContext);
        }
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipLayout.setId(Integer.parseInt(DEFAULT_TIP));
        tipLayout.setTag("tipFragment");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Bottom margin from tipMargin keeps the tip above the lower part of the screen.
        params.setMargins(0, 0, 0, tipMargin());
        TipFragment tip = (TipFragment) activity.getFragmentManager().findFragmentByTag("tipFragment");
        if (tip == null) {
            Logger.debug("TipFragment not exist");
            tip = TipFragment.newInstance(msg);
            activity.getFragmentManager().beginTransaction().add(tipLayout.getId(), tip, "tipFragment").commit();
        } else {
            Logger.debug("TipFragment already exist");
        }
        tip.setListener(listener);
        tip.setText(msg);
        if (mainFrame.findViewWithTag("tipFragment") == null) {
            mainFrame.addView(tipLayout, params);
        }
    }

    private int tipMargin() {
        // On a 1920-pixel screen this gives 384 pixels in compact mode and 274 otherwise.
        return compactMode ?
                (int) (ScreenUtils.getRealHeight() / 5.0) : (int) (ScreenUtils.getRealHeight() / 7.0);
    }

    @Override
    public List<GpsLocation> filterRecords(List<GpsLocation> records) {
        return addressFilter.filterByAccuracy(records);
    }

    /**
     * Matches addresses to markers by index and ignores extras on either side; if markers is null
     * the exception is logged and the list is not stored.
     */
    @Override
    public void drawRoute(List<GpsLocation> addresses) {
        try {
            for (int i = 0; i < markers.size(); i++) {
                if (addresses.size() > i && markers.size() > i) {
                    markers.get(i).setAddress(addresses.get(i).getAddress());
                }
            }
            this.addresses = addresses;

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Example with a 1920-pixel screen and margin M: profile big gives -192 - M, profile small 87
     * - M, list -(120 + M), history bubble 106 - M, and history other 192.
     */
    private int computeWindowOffset(boolean bigMarker, boolean bubble) {
        if (screenHeightUnit == 0) {
            screenHeightUnit = ScreenUtils.getRealHeight();
        }
        return mapType == MapMode.PROFILE_MAP ?
                bigMarker ? -screenHeightUnit / 10 - (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.map_info_window_marker_margin) :
                        screenHeightUnit / 22 - (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.map_info_window_marker_margin) :
                mapType == MapMode.LIST_MAP ? -(screenHeightUnit / 16 + (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.map_info_window_marker_margin)) :
                        bubble ? screenHeightUnit / 18 - (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.map_info_window_marker_margin) :
                                screenHeightUnit / 10;
    }

    @Override
    public void setZoomControlsVisible(boolean isVisible) {
        // Forces profile mode, so the offset below ignores the bubble argument and depends only on
        // isVisible.
        mapType = MapMode.PROFILE_MAP;
        compactMode = isVisible;
        int offset = computeWindowOffset(isVisible, true);
        for (RadiusOverlay marker : markers) {
            marker.setYOffset(offset);
        }
    }

    @Override
    public void dismissInfoDialog() {
        for (RadiusOverlay marker : markers) {
            marker.dismissInfoDialog();
        }
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void setFollowMode(boolean isBusy) {
        this.busy = isBusy;
    }

    @Override
    public void setClusteringEnabled(boolean enabled) {
        // Writes the shared static flag, so every presenter instance sees the change.
        infoVisible = enabled;
    }

    @Override
    public void zoomIn() {
        for (RadiusOverlay marker : markers) {
            marker.setScrollEnabled(false);
        }
    }

    @Override
    public void zoomOut() {
        for (RadiusOverlay marker : markers) {
            marker.setScrollEnabled(true);
        }
    }

    @Override
    public GeoPoint getPointAt(int index) {

        // Returns null unless the map is laid out and a box exists; a non-zero index also becomes
        // the stored profile offset.
        GeoPoint geoPoint = null;
        setZoomOffset(index);
        if (canScroll()) {
            setClusteringEnabled(true);
            syncNavigator();
            zoomToFirstMarker();
            geoPoint = offsetPoint(boundingBox.getCenter(), -profileOffset);
            // Frames a box twice the first marker's radius, or 100000 when there are no markers.
            zoomAround(geoPoint, getRadius());
        }

        return geoPoint;
    }

    private boolean canScroll() {
        return markers != null && mapView != null && mapView.getHeight() > 0 && boundingBox != null;
    }

    /**
     * Shifts the latitude by the given number of screen pixels.
     */
    private GeoPoint offsetPoint(GeoPoint geoPoint, int offset) {
        // The screen's latitude span comes from the top-left and bottom-right pixels of the
        // current projection.
        IGeoPoint upLeftCorner = mapView.getProjection().fromPixels(0, 0);
        IGeoPoint downRightCorner = mapView.getProjection().fromPixels(mapView.getWidth(), mapView.getHeight());

        int newLat = geoPoint.getLatitudeE6();
        if (mapView.getHeight() != 0) {
            // Example: span -1,000,000 micro-degrees over 1000 pixels with offset -200 gives
            // 200,000, so the latitude rises by 0.2 degrees. A zero height leaves the point
            // unchanged.
            newLat = (downRightCorner.getLatitudeE6() - upLeftCorner.getLatitudeE6()) * offset / mapView.getHeight() + geoPoint.getLatitudeE6();
        }
        return new GeoPoint(newLat, geoPoint.getLongitudeE6());
    }

    private void zoomAround(GeoPoint geoPoint, int Radiuss) {
        if (geoPoint != null) {
            List<BoundingPoint> corners = MapUtils.cornersAround(geoPoint, Radiuss, true);
            BoundingBox boundary = new BoundingBox(corners.get(0).getLatitude(), corners.get(0).getLongitude(), corners.get(1).getLatitude(), corners.get(1).getLongitude());
            // Always recentres, but only changes the zoom while the user has not moved the map.
            mapController.setCenter(boundary.getCenter());

            if (!userMoved) {
                zoomToBox(new BoundingBox(corners.get(0).getLatitude(), corners.get(0).getLongitude(), corners.get(1).getLatitude(), corners.get(1).getLongitude()));
            }
        }
    }

    private int getRadius() {
        return (markers != null && markers.size() > 0) ? markers.get(0).getRadius() * 2 : 100000;
    }

    @Override
    public void setZoomOffset(int offset) {
        // Zero is ignored, so callers passing zero keep the last offset.
        if (offset != 0) this.profileOffset = offset;
    }

    @Override
    public void onTaskComplete() {
        Logger.debug("OSM3 OsmDroid onTask complete " + downloadIndex);
        // Requests the next box until the list is exhausted; each request calls back here when
        // done.
        if (downloadIndex < downloadBoxes.size()) {
            tileDownloader.downloadAreaAsyncNoUI(context, downloadBoxes.get(downloadIndex), 18, 18, this);
            downloadIndex++;
        }
    }

    @Override
    public void updateProgress(int tilesCurrent, int tilesTotal, int success, int fail) {
        Logger.debug("OSM3 progress:  " + tilesCurrent + "  " + tilesTotal + "  " + success + "  " + fail);
    }

    @Override
    public void downloadStarted() {
        Logger.debug("OSM3  downloadStarted " + downloadIndex);
    }

    @Override
    public void setPossibleTilesInArea(int i) {
        Logger.debug("OSM3  setPossibleTilesInArea " + i);
    }

    @Override
    public void onTaskFailed(int i) {
        Logger.debug("OSM3  onTaskFailed " + i);
        // Treats a failure like completion, so one failed box does not stop the remaining
        // downloads.
        onTaskComplete();
    }

}
