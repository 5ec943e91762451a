/*
 * Presenter for a single device's profile screen. It holds the Beacon taken from the launching
 * intent, decides which actions (find, edit, history, info, floating button) are enabled, and
 * switches the map between normal and extended ProfileMode states. Slide animations report back
 * through onAnimationFinished and chain into the next step. Share and search flows move through
 * ShareState and post delayed UI updates on a main-thread Handler. Device refreshes from
 * interactors and the data store are merged into the held device and redrawn for the current mode.
 */
package me.ixnobex.ui.activities.device.profile.mvp.presenter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.services.find.FindDeviceCommands;
import me.ixnobex.services.find.event.FindEvent;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.services.network.messages.AppEditBeaconRequest;
import me.ixnobex.services.network.messages.AppGetBeaconListRequest;
import me.ixnobex.services.network.messages.AppLoginRequest;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconData;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.activities.device.history.listener.HistoryListener;
import me.ixnobex.ui.activities.device.history.mvp.model.PositionPresenter;
import me.ixnobex.ui.activities.device.list.intent.interactor.DeviceListInteractor;
import me.ixnobex.ui.activities.device.pair.logic.AccountCheckGate;
import me.ixnobex.ui.activities.device.pair.chosedevice.ChooseDeviceActivity;
import me.ixnobex.ui.activities.device.profile.fragments.profile.DeviceSmallProfileFragment;
import me.ixnobex.ui.activities.device.profile.mode.ProfileMode;
import me.ixnobex.ui.activities.device.profile.mvp.beacon.FindBeaconContract;
import me.ixnobex.ui.activities.device.profile.mvp.beacon.FindBeaconController;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileDataView;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileDetailsView;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileMapView;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileView;
import me.ixnobex.ui.activities.device.sharedlist.request.ShareRequestContract;
import me.ixnobex.ui.activities.device.sharedlist.request.ShareRequestHandler;
import me.ixnobex.ui.activities.photo.mvp.BeaconEditPresenter;
import me.ixnobex.ui.activities.photo.mvp.BeaconEditPresenterImpl;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;
import me.ixnobex.ui.dialogs.SpeechBubbleConfig;
import me.ixnobex.ui.dialogs.TextInputCallback;
import me.ixnobex.ui.dialogs.TipFragment;
import me.ixnobex.ui.fragments.lastupdate.LastUpdateView;
import me.ixnobex.ui.map.MapItem;
import me.ixnobex.ui.map.config.MapConfig;
import me.ixnobex.utils.AnimationUtil;
import me.ixnobex.utils.DateUtils;
import me.ixnobex.utils.LocationAddressTask;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.ScreenUtils;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class DeviceProfilePresenterImpl implements TextInputCallback, ResponseCallback, AccountCheckGate.AccountCheckCallback,
		BeaconEditPresenter.BeaconEditView,
		FindBeaconContract.Callback, ShareRequestContract.ShareCallback,
		PhotoPickerView.PhotoSelectListener, PositionPresenter.PositionView, DeviceProfilePresenter, HistoryListener, Observer, AnimationUtil.AnimationFinishListener {
	/**
	 * Animation type codes handed to AnimationUtil and returned in onAnimationFinished:
	 * SHOW_SMALL_PROFILE swaps in the small fragment, SHOW_FULL_PROFILE chains into
	 * REFRESH_PROFILE, which re-runs initViews, and NONE ends the chain.
	 */
	private static int ANIM_SHOW_SMALL_PROFILE = 1;
	private static int ANIM_SHOW_FULL_PROFILE = 2;
	private static int ANIM_REFRESH_PROFILE = 3;
	private static int ANIM_NONE = 0;

	/**
	 * The photo picker view; onCameraClick uses it to open the picker.
	 */
	private PhotoPickerView mapView;
	private ProfileView profileView;
	private Context context;
	private boolean isLoading = false;
	private PositionPresenter historyInteractor;
	private FindBeaconContract shareInteractor;
	private ProfileDetailsView deviceView;
	ProfileDataView smallProfile;
	private ShareRequestContract sharedListInteractor;
	private AccountCheckGate pairInteractor;
	/**
	 * Computed in initViews and set back to true by onStopAlarmClick; setActivityOptions reads it
	 * to choose between launching the find screen and showing the alarm snackbar.
	 */
	private boolean canFindDevice;
	/**
	 * The device from the sticky FindEvent, if any; its name is shown when the find-me action is
	 * blocked.
	 */
	private Beacon foundBeacon;
	private boolean isFakeDevice;
	private boolean isRegisteredDevice;
	private boolean isPandaDevice;
	/**
	 * Set in startForResult when the extra is a SharedBeacon; it disables edit and the
	 * floating-button toggle.
	 */
	private boolean isSharedDevice = false;
	private boolean hasShareError = false;
	/**
	 * Written only through setDeviceNameVisible and read by onAlarmRequested.
	 */
	private boolean isShareDialogClosed = false;
	private CoordinatorLayout coordinatorLayoutMap;
	private Fragment profileFragment;
	private Fragment smallProfileFragment = new DeviceSmallProfileFragment();
	private Beacon device;
	private LastUpdateView lastUpdateView;
	/**
	 * Makes setFabLayouts store the layouts and register with AnimationUtil only on its first
	 * call.
	 */
	boolean isFirstLayout = true;
	/**
	 * Bound to the main looper so delayed share, search and tip tasks touch views on the UI
	 * thread; uninit clears every pending callback so none runs after teardown.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean isOutOfRange;
	private boolean isHidden;
	private FrameLayout frameLayoutProfile;
	/**
	 * FAB Y position captured in setFab; moveFabDown animates back to it.
	 */
	private float fabY = 0;
	private FloatingActionButton floatingActionButton;
	/**
	 * True from opening the picker (or resending an edit request) until onEditSucceeded or
	 * onEditFailed.
	 */
	private boolean editPending;
	private BeaconEditPresenter avatarPicker;
	/**
	 * Gates showAlarmMessage: VERYFICATING and SHARED_SUCCESS make it ignore input until something
	 * resets the state to INIT.
	 */
	private ShareState shareState;
	private boolean hasSearchError = false;
	private boolean isSearchActive = false;
	/**
	 * Changed only through setState; NORMAL is the only non-extended mode.
	 */
	private ProfileMode currentState = ProfileMode.NORMAL;
	private LocationAddressTask mapLoadTask;
	private ProfileMapView profileTipView;
	private boolean viewsInitialized = false;
	/**
	 * The single pending tip task; showTipDelayed removes it before posting a new one, so only the
	 * latest request runs.
	 */
	private Runnable tipRunnable;
	/**
	 * Together with forceInit, throttles the full refresh in init to once a minute. For example,
	 * init at 0 s refreshes, init at 30 s only re-registers the interactors, and after openEdit
	 * the next init refreshes regardless of elapsed time.
	 */
	private long lastInitTime = 0;
	private boolean forceInit = false;

	/**
	 * Listens on tip overlay actions.
	 */
	private TipFragment.TipListener wifiSettingsListener = new TipFragment.TipListener() {
		@Override
		public void onTipClicked() {
			// Attached to the offline tip; opens the system Wi-Fi settings.
			profileView.startIntent(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	};

	/**
	 * Listens on tip overlay actions.
	 */
	private TipFragment.TipListener pairSettingsListener = new TipFragment.TipListener() {
		@Override
		public void onTipClicked() {
			// Attached to the pairing tip; the outcome arrives in onEmailConfirmed or
			// onEmailNotConfirmed.
			pairInteractor.checkEmailConfirmed();
		}
	};

	private TouchListener touchListener = new TouchListener() {
		@Override
		public void onTouch(int id, MotionEvent ev) {
			// Any touch dismisses open dialogs; touches on the photo image leave the floating
			// button as it is.
			if (id != R.id.imageViewPhoto) {
				deviceView.setFabVisible(false);
			}
			profileView.dismissDialogs();
		}
	};
	/**
	 * Share/search progress: INIT while idle, VERYFICATING while a request is in flight, then
	 * SHARED_SUCCESS or SHARED_FAILED.
	 */
	private enum ShareState {
		INIT,
		VERYFICATING,
		SHARED_FAILED,
		SHARED_SUCCESS
	}


	/**
	 * The fragment must implement ProfileDetailsView, or the cast fails. The constructor only
	 * builds the interactors with this presenter as their callback; registration with them and
	 * with the data store happens in init.
	 */
	public DeviceProfilePresenterImpl(Context context, Fragment fragment, ProfileMapView view, LastUpdateView lastUpdateView, ProfileView profileView, PhotoPickerView mapView) {
		this.profileView = profileView;
		this.mapView = mapView;
		this.context = context;
		deviceView = (ProfileDetailsView) fragment;
		profileFragment = fragment;
		profileView.isCurrentFragment(profileFragment);
		profileTipView = view;
		this.lastUpdateView = lastUpdateView;
		avatarPicker = new BeaconEditPresenterImpl(this);
		historyInteractor = new DeviceListInteractor(this);
		smallProfile = (DeviceSmallProfileFragment) smallProfileFragment;
		sharedListInteractor = new ShareRequestHandler();
		pairInteractor = new AccountCheckGate(this, profileView);
		shareInteractor = new FindBeaconController();
		lastInitTime = 0;
	}

	private boolean isExtended() {
		return currentState != ProfileMode.NORMAL;
	}


	@Override
	public void init() {
		avatarPicker.init();
		historyInteractor.initialize();
		sharedListInteractor.initialize();
		shareInteractor.initialize();
		// Subscribes update() to data-store changes; uninit removes the subscription.
		NotiOneApp.getDataStore().addObserver(this);
		if (System.currentTimeMillis() - lastInitTime > TimeUnit.MINUTES.toMillis(1) || forceInit) {
			forceInit = false;
			lastInitTime = System.currentTimeMillis();
			// In NORMAL the full profile is drawn; in any extended mode the small fragment is made
			// current instead and the map stays in its loading state.
			if (currentState == ProfileMode.NORMAL) {
				restoreNormalState();
				initViews();
			} else {
				profileView.isCurrentFragment(smallProfileFragment);
				setupSmallProfile();
				profileTipView.setLoading(true);
			}
			// A null position makes loadAddress do nothing.
			loadAddress(device.getPosition());
			setTitleVisible(true);
		}
	}


	@Override
	public void uninit() {
		profileTipView.clearMarkers();
		onScreenHidden();
		cancelMapLoad();
		mHandler.removeCallbacksAndMessages(null);
		NotiOneApp.getDataStore().removeListener(this);
	}

	/**
	 * Rebuilds the enabled state of every action from the device type and status, then redraws the
	 * map and tips. applyDevice and the REFRESH_PROFILE animation call this again after updates.
	 */
	private void initViews() {
		Logger.debug("DeviceListInteractor  init views " + device.getName() + "  " + device.getActivityText());
		isFakeDevice = device.getType() == BeaconType.FAKE;
		isPandaDevice = device.getType() == BeaconType.PANDA;
		isRegisteredDevice = !isFakeDevice;
		isOutOfRange = device.isOffline();
		// isHidden holds device.isNearby(); showTipIfNeeded suppresses the offline tip when it is
		// true.
		isHidden = device.isNearby();
		boolean deviceChanged = false;

		// A sticky FindEvent for a beacon with a different MAC means another find session is
		// running; that blocks find-me for this device.
		FindEvent findEvent = NotiOneApp.getEventBus().getStickyEvent(FindEvent.class);
		if (findEvent != null) {
			foundBeacon = findEvent.getDevice();
			if (foundBeacon != null) {
				deviceChanged = !foundBeacon.getMac().equals(device.getMac());
			}
		}
		canFindDevice = isRegisteredDevice && !deviceChanged && !isPandaDevice;
		if (device != null) {
			deviceView.showDevice(device);
			smallProfile.showDevice(device);
		}
		// Each fade call takes an enabled flag plus an alpha: 1.0 when enabled, 0.5 when disabled.
		deviceView.fadeFindMe(canFindDevice, canFindDevice ? 1.0f : 0.5f);


		deviceView.fadeEdit(isRegisteredDevice && !isSharedDevice && !isPandaDevice, isRegisteredDevice && !isSharedDevice && !isPandaDevice ? 1.0f : 0.5f);


		deviceView.fadeHistory(isRegisteredDevice && !isOutOfRange, isRegisteredDevice && !isOutOfRange ? 1.0f : 0.5f);


		deviceView.fadeInfo(isRegisteredDevice && !isPandaDevice, !isRegisteredDevice || isPandaDevice ? 0.5f : 1.0f);


		if (device.getPosition() != null) {
			lastUpdateView.showLastUpdate(DateUtils.formatDateOrNoActivity(device.getPosition().getGpsTime()));
		}
		if (!isRegisteredDevice) {
			profileView.hidePhotoDialog();
		}
		if (!isPandaDevice) {
			profileView.showEmptyState();
		}
		// The map is redrawn here only for registered devices that are online or nearby, and only
		// once the layouts from setFabLayouts or setRootLayouts exist. viewsInitialized then lets
		// applyDevice redraw the map on later updates.
		if (!device.isOffline() || device.isNearby()) {
			if (isRegisteredDevice) {
				if (frameLayoutProfile != null) {
					profileTipView.clearMarkers();
					Logger.debug("DeviceProfilePresenter initViews()");
					onVisibilityChanged(false, false);
					viewsInitialized = true;
				}
			}
		}
		showTipIfNeeded();
		if (isExtended()) {
			profileView.hideLoading();
		}
		if (isFakeDevice) {
			profileView.dismissDialog();
		}

	}


	@Override
	public void startForResult(final Intent data, int mode) {
		if (data != null) {
			setState(ProfileMode.valueOf(mode));
			if (data.hasExtra(Beacon.EXTRA_NAME)) {
				if (data.getExtras().getSerializable(Beacon.EXTRA_NAME) instanceof SharedBeacon) {
					isSharedDevice = true;
				}

				device = (Beacon) data.getExtras().getSerializable(Beacon.EXTRA_NAME);
			} else {
				deviceView.close();
			}

			Logger.debug("DeviceProfilePresenter device " + device);
			if (device == null) {
				profileView.close();
			}
		}
	}

	@Override
	public void onScreenHidden() {
		// While the photo picker is open (editPending), the edit presenter stays alive so the
		// chosen image can still be uploaded. editPending is cleared in onEditSucceeded and onEditFailed.
		if (!editPending) {
			avatarPicker.uninit();
		}
		historyInteractor.detach();
		sharedListInteractor.unregister();
		pairInteractor.cancelLogin();
		shareInteractor.release();
	}

	@Override
	public int getDeviceState() {
		return currentState.getValue();
	}


	@Override
	public void onStopAlarmClick() {
		FindDeviceCommands.logout();
		deviceView.fadeFindMe(true, 1.0f);
		canFindDevice = true;
	}

	/**
	 * Returns true when a tip replaces the location view, and onVisibilityChanged then skips
	 * drawing a location. Fake devices get the pairing tip; devices that are offline and not
	 * nearby get the Wi-Fi tip. Either way share mode is left first.
	 */
	private boolean showTipIfNeeded() {
		if (device.getType() == BeaconType.FAKE) {
			exitShareMode();
			profileTipView.showMarker(calcTipHeight(), context.getString(R.string.tip_new_notione),
					pairSettingsListener);
			return true;
		} else if (isOutOfRange && !isHidden) {
			exitShareMode();
			profileTipView.showMarker(calcTipHeight(), context.getString(R.string.tip_offline),
					wifiSettingsListener);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onVisibilityChanged(boolean showMap, boolean disableAnim) {
		MapItem mapItem = createMapItem();
		isOutOfRange = device.isOffline();
		isHidden = device.isNearby();
		profileTipView.init();
		profileTipView.showProfile(this);
		if (!showTipIfNeeded()) {
			if (hasNoLocations()) {
				profileTipView.redrawTrail();
			} else {
				profileTipView.showLocation(mapItem, currentState.isExtend(), disableAnim);
			}
		}
		// The first-run instruction stays until onMapRefresh stores SHOWED_TAP_INSTRUCTION.
		if (!AppPrefs.getBoolean(PrefKey.SHOWED_TAP_INSTRUCTION)) {
			if (device.getType() != BeaconType.FAKE && !hasNoLocations()) {
				profileTipView.hideTimestamp();
				profileTipView.showCompass();

			}
		}
		showTipDelayed(showMap);
	}

	@Override
	public void setActivityOptions(ActivityOptions options) {
		if (isRegisteredDevice && !isPandaDevice) {
			if (canFindDevice) {
				if (BluetoothUtil.getBluetoothAdapter(NotiOneApp.appContext).isEnabled()) {

					profileView.startActivityWithOptions(FindDeviceActivity.class, device, options);
				} else {
					profileView.showLoading();
				}
			} else {
				// After initViews, canFindDevice is false here only when another beacon's find
				// session is active, which is the only case where foundBeacon is set.
				deviceView.showAlarmSnackbar(foundBeacon.getName());

			}

		}

	}


	/**
	 * Resets to NORMAL only when the mode is extended and the full profile fragment is current.
	 */
	private void restoreNormalState() {
		if (isExtended() && profileView.isCurrentFragment(profileFragment)) {
			setState(ProfileMode.NORMAL);
			profileTipView.setLoading(false);
		}
	}

	private boolean hasNoLocations() {
		return device.getPosition() == null || device.getPosition().isEmpty();
	}

	/**
	 * The task reads currentState when it runs, 500 ms later, not when it is posted. For example,
	 * with a real screen height of 2000 px in NORMAL with animate set, the highlight is set to 800
	 * (40 %) and the map offset to 400 (one fifth).
	 */
	private void showTipDelayed(final boolean animate) {
		mHandler.removeCallbacks(tipRunnable);
		tipRunnable = new Runnable() {
			@Override
			public void run() {
				if (currentState == ProfileMode.NORMAL) {
					if (animate) {
						profileTipView.setHighlightIndex(calcLargeHeight());
						profileTipView.setMapOffset(calcTipHeight());
					} else {
						profileTipView.setMapOffset(calcTipHeight());
						profileTipView.hideSignal();
					}
				} else {
					profileTipView.setHighlightIndex(calcSmallHeight());
				}
			}
		};
		mHandler.postDelayed(tipRunnable, 500);
	}

	@Override
	public void onMapReady() {
		pairInteractor.checkEmailConfirmed();
	}


	@Override
	public void setTitleVisible(boolean visible) {
		isLoading = visible;
		cancelMapLoad();
		if (!visible) {
			profileView.showProgressDialog();
		}
		historyInteractor.setRefreshing(false);
	}

	@Override
	public void openHistory(Class<?> activityClass, final ActivityOptions options) {
		if (isRegisteredDevice && !isOutOfRange) {
			profileView.startActivityWithOptions(activityClass, device, options);
		}
	}

	@Override
	public void openInfo(Class<?> activityClass, final ActivityOptions options) {
		profileView.startActivityWithOptions(activityClass, device, options);
	}


	@Override
	public void onCameraClick() {
		editPending = true;
		mapView.openPicker();
		deviceView.setFabVisible(false);
	}

	@Override
	public void setFabVisible(boolean visible) {
		//only registered, non-shared and non-Panda devices toggle the fab.
		if (isRegisteredDevice && !isSharedDevice && !isPandaDevice) {
			// Passes the inverse of the given flag to the details view.
			deviceView.setFabVisible(!visible);
		}

	}

	@Override
	public void openEdit(Class<?> activityClass, final ActivityOptions options) {
		// forceInit makes the next init refresh even inside the one-minute throttle, so edits show
		// after returning. The request code is 1.
		forceInit = true;
		profileView.startActivityForResultWithOptions(activityClass, device, 1, options);
	}

	/**
	 * Wraps the single position in a list for LocationAddressTask, which reports back to this
	 * presenter; the task is kept so cancelMapLoad can stop it.
	 */
	private void loadAddress(GpsLocation gps) {
		if (gps != null) {
			List<GpsLocation> points = new ArrayList<>();
			points.add(gps);
			mapLoadTask = new LocationAddressTask(points, this);
			mapLoadTask.execute();
		}
	}

	private void cancelMapLoad() {
		if (mapLoadTask != null) {
			mapLoadTask.cancel(true);
		}
	}

	private MapItem createMapItem() {
		return new MapItem(device, true, false);
	}

	@Override
	public void onImageSelected(final String path) {
		profileView.showProgressDialog();
		Logger.debug("DeviceProfilePresenter on avatar chosen");
		avatarPicker.updatePhoto(device, path);
	}

	/**
	 * Applies the edited device data and reloads the avatar.
	 *
	 * @param response response from API
	 */
	@Override
	public void onEditSucceeded(BeaconData response) {
		editPending = false;
		profileView.hideProgressDialog();
		// The cached file is evicted before updateFrom, because after that call device.getPhoto()
		// returns the new photo rather than the old one.
		NotiOneApp.getDataStore().removeCachedFile(device.getPhoto());
		Logger.debug("DeviceProfilePresenter onEditDeviceSuccess old photo + " + device.getPhoto() + "mian thread " + (Looper.myLooper() == Looper.getMainLooper()) + " new photo " + response.getPhoto());
		device.updateFrom(response);
		deviceView.loadAvatar(response.getPhoto(), response.getType(), response.getId());

	}

	/**
	 * Displays message when API communication failed.
	 *
	 * @param event response from API
	 */
	@Override
	public void onEditFailed(NetworkEvent event) {
		editPending = false;
		profileView.hideProgressDialog();
		// Routing the retry to this presenter sends it to onResponse, which resends
		// AppEditBeaconRequest through avatarPicker.
		event.setListener(this);
		profileView.showNetworkDialog(NotiOneApp.appContext.getString(R.string.device_edit_edit_device_failed), R.id.root, event);
	}

	@Override
	public void onBeaconDeleted() {

	}


	@Override
	public void onDeleteFailed(NetworkEvent event) {
	}

	@Override
	public TouchListener getHostActivity() {
		return touchListener;
	}


	@Override
	public PhotoPickerView.PhotoSelectListener getPhotoSelector() {
		return this;
	}


	@Override
	public void onResponse(NetworkEvent event) {


		if (event.getRequest() instanceof AppEditBeaconRequest) {
			editPending = true;
			profileView.showProgressDialog();
			avatarPicker.sendRequest(event.getRequest());
		} else if (event.getRequest() instanceof AppLoginRequest) {
			pairInteractor.checkEmailConfirmed();
		} else if (event.getRequest() instanceof AppGetBeaconListRequest) {
			setTitleVisible(false);
		}
	}

	@Override
	public void onDevicesRefreshed(List<Beacon> devices, List<SharedBeacon> sharedDevices) {
		profileView.hideProgressDialog();
		for (Beacon device2 : devices) {
			if (device2.getId() == device.getId()) {
				applyDevice(device2, true);
				break;
			}
		}
		for (SharedBeacon sharedBeacon : sharedDevices) {
			if (sharedBeacon.getId() == device.getId()) {
				applyDevice(sharedBeacon, true);
				break;
			}
		}
	}



	@Override
	public void onDevicesCleared(List<Beacon> devices, List<SharedBeacon> shared) {
		profileView.hideProgressDialog();
		for (Beacon device2 : devices) {
			if (device2.getId() == device.getId()) {
				applyDevice(device2, true);
				break;
			}
		}
		for (SharedBeacon sharedBeacon : shared) {
			if (sharedBeacon.getId() == device.getId()) {
				applyDevice(sharedBeacon, true);
				break;
			}
		}

	}

	/**
	 * Copies position, status, shares, name, photo and wanted flag into the held device instead of
	 * replacing the reference. In NORMAL, initViews runs on every call, but the map is redrawn
	 * only when animate is true and views are initialized; in extended modes the small profile is
	 * refreshed and the map redrawn without animation.
	 */
	private void applyDevice(Beacon newDevice, boolean animate) {
		device.copyPositionFrom(newDevice);
		device.setStatusFlags(newDevice.isOffline(), newDevice.isNearby());
		device.replaceSharedEmails(newDevice.getSharedEmails());
		device.rename(newDevice.getName());
		device.setPhoto(newDevice.getPhoto());
		device.setWanted(newDevice.isWanted());
		device.replaceSharedEmails(newDevice.getSharedEmails());
		loadAddress(device.getPosition());
		Logger.debug("DeviceListInteractor  setnew device  " + currentState + "  " + viewsInitialized + " updateMap   " + animate);
		if (currentState != null) {
			if (currentState == ProfileMode.NORMAL) {
				if (viewsInitialized && animate) {

					onVisibilityChanged(false, true);
				}
				initViews();
			} else {
				setupSmallProfile();
				onVisibilityChanged(false, true);
			}
		}
	}

	@Override
	public void onFailure(int errorCode, NetworkEvent event) {
		profileView.hideProgressDialog();
	}

	@Override
	public void onDeviceUpdated(List<Beacon> devices, List<SharedBeacon> shared) {
		for (SharedBeacon device2 : shared) {
			if (device2.isAccepted()) {
				devices.add(device2);
			}
		}
		for (Beacon device2 : devices) {
			if (device2.getId() == device.getId()) {
				if (!device2.equals(device) || isNameChanged(device2)) {
					applyDevice(device2, !device2.equals(device));
					break;
				}
			}
		}
	}

	private boolean isNameChanged(Beacon device2) {
		// Compares the last-seen text on screen with the new activity text.
		return !deviceView.getLastSeenText().equals(device2.getActivityText());
	}


	@Override
	public void onMapRefresh() {
		if (!AppPrefs.getBoolean(PrefKey.SHOWED_TAP_INSTRUCTION)) {
			if (device.getType() != BeaconType.FAKE) {
				profileTipView.showSignal();
				profileTipView.hideCompass();
				PrefKey firstScreen = PrefKey.FIRST_SCREEN;
				AppPrefs.putBoolean(PrefKey.SHOWED_TAP_INSTRUCTION, true);
			}
		}
		if (device.isOffline() && !device.isNearby()) {
			profileTipView.showSignal();
			profileTipView.showCompass();
		} else {


			if (currentState == ProfileMode.NORMAL) {
				profileView.hideLoading();
				profileTipView.setMapOffset(calcSmallHeight());
				profileTipView.setPageIndex(calcSmallHeight());
				if (!isPandaDevice) {
					profileTipView.hideAddress();
					moveFabUp();
					profileTipView.setOverlayFlags(false, isSharedDevice);
					profileTipView.showTitle(String.format(NotiOneApp.appContext.getResources().getString(R.string.share_share_dialog), device.getName()));

				}
				setState(ProfileMode.EXTEND_MAP_SHOW_VIEWSTUB);
				// setState has just left NORMAL, so this normally passes true.
				profileTipView.setLoading(isExtended());

			}

		}
	}

	/**
	 * The cast applies before "* 1 / 5", so integer division truncates. For example, a stub height
	 * of 250.6 becomes 250, giving 50; with a small height of 300 the result is 250.
	 */
	private int calcSmallHeight() {
		int shareStubHeight = (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.share_view_stub_height) * 1 / 5;
		return (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.device_profile_fragment_small_height) - shareStubHeight;
	}

	private int calcLargeHeight() {
		return (int) (ScreenUtils.getRealHeight() * 0.4);

	}

	private int calcTipHeight() {
		return (int) (ScreenUtils.getRealHeight() / 5.0);
	}

	private void moveFabUp() {
		// Integer division truncates toward zero: a 56 px button gives -224 / 5 = -44.
		int height =(floatingActionButton.getHeight() * -4) / 5;
		AnimationUtil.moveAnimation(new WeakReference<>(floatingActionButton), height, 1, 500, new WeakReference<AnimationUtil.MoveListener>(animationListener), 122);
	}

	/**
	 * FAB animation types, read only by animationListener and kept apart from the profile types
	 * handled in onAnimationFinished.
	 */
	private static int ANIM_HIDE_FAB = 0;
	private static int ANIM_SHOW_FAB = 1;

	/**
	 * Only a finished hide animation sets the button to GONE, so it disappears after sliding out
	 * rather than before.
	 */
	public AnimationUtil.MoveListener animationListener = new AnimationUtil.MoveListener() {
		@Override
		public void onMoveFinished(int animType) {
			if (animType == ANIM_HIDE_FAB) {
				floatingActionButton.setVisibility(View.GONE);
			}
		}
	};


	private void hideFab() {
		AnimationUtil.moveAnimation(new WeakReference<>(floatingActionButton), -1, 0, 300, new WeakReference<>(animationListener), ANIM_HIDE_FAB);

	}

	private void showFab() {
		// Made visible before the slide starts so the movement can be seen.
		floatingActionButton.setVisibility(View.VISIBLE);
		AnimationUtil.moveAnimation(new WeakReference<>(floatingActionButton), -1, 1, 300, new WeakReference<>(animationListener), ANIM_SHOW_FAB);
	}

	private void moveFabDown() {
		floatingActionButton.setVisibility(View.VISIBLE);
		AnimationUtil.moveAnimation(new WeakReference<>(floatingActionButton), (int) fabY, 1, 500, new WeakReference<>(animationListener), 122);
	}


	@Override
	public void setFabLayouts(FrameLayout frameLayoutProfile, CoordinatorLayout coordinatorLayoutMap) {
		if (isFirstLayout) {
			this.frameLayoutProfile = frameLayoutProfile;
			this.coordinatorLayoutMap = coordinatorLayoutMap;
			AnimationUtil.initAnimation(new WeakReference<>(this));
			isFirstLayout = false;
		}
		if (!isExtended()) {
			slideOutAnim(ANIM_SHOW_SMALL_PROFILE, 300);
		}
	}

	@Override
	public void setRootLayouts(FrameLayout floatingFrame, CoordinatorLayout mapFrame) {
		this.frameLayoutProfile = floatingFrame;
		this.coordinatorLayoutMap = mapFrame;
		profileTipView.setMapOffset(calcTipHeight());
		Logger.debug("DeviceProfilePresenter setLayout device " + device);
		if (device != null) {
			onVisibilityChanged(true, false);
			AnimationUtil.initAnimation(new WeakReference<>(this));
		}
	}

	/**
	 * Recomputes the fake and registered flags because the extended-mode branch of init reaches
	 * here without running initViews.
	 */
	private void setupSmallProfile() {
		if (device != null) {
			smallProfile.showDevice(device);
		}
		isFakeDevice = device.getType() == BeaconType.FAKE;
		isRegisteredDevice = !isFakeDevice;
		smallProfile.setPresenter(this);
		smallProfile.fadeEdit(isRegisteredDevice && !isSharedDevice && !isPandaDevice, isRegisteredDevice && !isSharedDevice && !isPandaDevice ? 1.0f : 0.5f);
		smallProfile.fadeInfo(isRegisteredDevice && !isPandaDevice, !isRegisteredDevice || isPandaDevice ? 0.5f : 1.0f);
	}

	private void startAnim(long time, float alpha, int animType) {
		AnimationUtil.startAnimWithListener(NotiOneApp.appContext, new WeakReference<>(frameLayoutProfile), time, alpha, animType);
	}

	@Override
	public void onTrackDevice() {
		slideOutAnim(ANIM_SHOW_FULL_PROFILE, MapConfig.profileAnimationDuration);
	}

	private void slideOutAnim(int name, long duration) {
		// The slide distance is the negated profile fragment size from resources.
		int dimen = -(int) NotiOneApp.appContext.getResources().getDimension(R.dimen.fragment_device_profile_size);
		AnimationUtil.startAnimWithListener(NotiOneApp.appContext, new WeakReference<>(frameLayoutProfile), duration, dimen, name);
	}

	@Override
	public boolean canGoBack() {
		if (currentState == ProfileMode.EXTEND_MAP_SHOW_VIEWSTUB || currentState == ProfileMode.EXTEND_MAP_SHOW_SHARE_DIALOG) {
			setPanelExpanded(true);
			return false;
		} else {
			profileView.back();
			return false;
		}
	}

	@Override
	public void onAnimationFinished(int animType) {
		if (animType == ANIM_REFRESH_PROFILE) {
			initViews();
			profileTipView.showAddress();
		} else if (animType == ANIM_SHOW_FULL_PROFILE) {
			// The refresh step runs only while the full profile fragment is current.
			if (profileView.isCurrentFragment(profileFragment)) {
				startAnim(MapConfig.profileAnimationDuration, 0.0f, ANIM_REFRESH_PROFILE);
			}


		} else if (animType == ANIM_SHOW_SMALL_PROFILE) {
			profileView.isCurrentFragment(smallProfileFragment);
			setupSmallProfile();
			startAnim(MapConfig.profileAnimationDuration, 0.0f, ANIM_NONE);
		} else if (animType == ANIM_NONE) {

		}
	}

	/**
	 * Posted 3 s after the success state, which is itself set 1.5 s after onShareSuccess, so the
	 * share UI resets 4.5 s after the callback.
	 */
	private void scheduleShareSuccess() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				resetShareViews();
				hasShareError = false;
				profileTipView.hideBattery();
				profileTipView.showSubtitle(String.format(NotiOneApp.appContext.getResources().getString(R.string.share_share_dialog), device.getName()));
				setState(ProfileMode.EXTEND_MAP_SHOW_VIEWSTUB);
				setTitleVisible(true);
			}
		};
		mHandler.postDelayed(task, 3000);
	}

	@Override
	public void onTextEntered(String text) {
		shareState = ShareState.VERYFICATING;
		sharedListInteractor.shareBeaconWithCallback(DeviceProfilePresenterImpl.this, text, device.getId(), true, true);
	}

	@Override
	public void onShareSuccess(boolean success) {
		if (success) {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					shareState = ShareState.SHARED_SUCCESS;
					if (!isSearchActive) {
						profileTipView.setSortMode(100);
						scheduleShareSuccess();
					}
				}
			};
			mHandler.postDelayed(task, 1500);
		}
	}

	@Override
	public void refreshState() {
		profileTipView.hideBatteryLevel();
		shareState = ShareState.INIT;
		if (currentState == ProfileMode.EXTEND_MAP_SHOW_SHARE_DIALOG) {
			isSearchActive = false;
			exitShareMode();
		} else {
			isSearchActive = true;
			enterShareMode();
			showSearchPrompt(true, 0);

		}
	}

	/**
	 * Does nothing unless the share dialog state is current.
	 */
	private void exitShareMode() {
		if (currentState == ProfileMode.EXTEND_MAP_SHOW_SHARE_DIALOG) {
			resetShareViews();
			profileTipView.hideBattery();
			setState(ProfileMode.EXTEND_MAP_SHOW_VIEWSTUB);
		}
	}

	private void enterShareMode() {
		hideFab();
		profileTipView.showSpeed();
		setState(ProfileMode.EXTEND_MAP_SHOW_SHARE_DIALOG);
		profileTipView.showBattery();
	}


	@Override
	public void onAlarmRequested() {
		profileTipView.showBatteryLevel();
		shareState = ShareState.INIT;
		hasShareError = false;
		if (currentState == ProfileMode.EXTEND_MAP_SHOW_SHARE_DIALOG) {
			if (!isShareDialogClosed) {
				setDeviceNameVisible(false);
				resetShareViews();
				profileTipView.hideBattery();
				profileTipView.showSubtitle(String.format(NotiOneApp.appContext.getResources().getString(R.string.share_share_dialog), device.getName()));
				setState(ProfileMode.EXTEND_MAP_SHOW_VIEWSTUB);
				exitShareMode();
			}
		} else {
			isSearchActive = false;
			enterShareMode();
			profileTipView.showSubtitle(String.format(NotiOneApp.appContext.getResources().getString(R.string.share_share_dialog), device.getName()));
		}
		if (isShareDialogClosed) {
			setDeviceNameVisible(false);
		}
	}

	private void resetShareViews() {
		showFab();
		moveFabUp();
		profileTipView.hideSpeed();
		profileTipView.hideAddress();
	}


	/**
	 * Picks the prompt wording from the device's wanted flag. The flag only matters for wanted
	 * devices: true asks the "not looking for" question by name, and false shows the general
	 * inform text. tabToShow is passed through: 0 when opening, 100 after a completed request.
	 */
	private void showSearchPrompt(boolean showSharedDeviceError, int tabToShow) {
		shareState = ShareState.INIT;
		hasSearchError = false;
		if (device.isWanted()) {
			if (showSharedDeviceError) {
				profileTipView.showDeviceInfo(String.format(NotiOneApp.appContext.getResources().getString(R.string.search_not_looking_for_question),
						device.getName()), NotiOneApp.appContext.getResources().getString(R.string.search_not_looking_for), tabToShow);
			} else {
				profileTipView.showDeviceInfo(NotiOneApp.appContext.getResources().getString(R.string.search_inform), NotiOneApp.appContext.getResources().getString(R.string.search_not_looking_for), tabToShow);
			}
		} else {
			profileTipView.showDeviceInfo(String.format(NotiOneApp.appContext.getResources().getString(R.string.search_looking_for_question),
					device.getName()), NotiOneApp.appContext.getResources().getString(R.string.search_looking_for), tabToShow);
		}
	}

	@Override
	public void showAlarmMessage(String text) {
		setDeviceNameVisible(false);
		Logger.debug("SearchT open: " + isSearchActive + "   currenstShareButton " + shareState + "  shreError " + hasShareError + "  " + hasSearchError);
		if (shareState == ShareState.VERYFICATING || shareState == ShareState.SHARED_SUCCESS) {
			return;
		} else if (hasSearchError) {
			showSearchPrompt(false, 0);
		} else if (isSearchActive) {
			startShareLookup();
		} else if (hasShareError) {
			hasShareError = false;
			profileTipView.showSubtitle(String.format(NotiOneApp.appContext.getResources().getString(R.string.share_share_dialog), device.getName()));
		} else {
			handleEmail(text);
		}

	}

	private void startShareLookup() {
		// Requests the opposite of the current wanted flag; the result callbacks flip the flag
		// locally.
		shareInteractor.attach(DeviceProfilePresenterImpl.this, device.getId(), !device.isWanted());
		shareState = ShareState.VERYFICATING;
		profileTipView.setTabIndex(50);
	}

	/**
	 * The address is checked with Patterns.EMAIL_ADDRESS; the signed-in user's own e-mail gets a
	 * message instead of a share request.
	 */
	private void handleEmail(String enteredEmail) {
		setDeviceNameVisible(false);
		if (isValidEmail(enteredEmail)) {
			if (!enteredEmail.equals(SessionManager.getEmail())) {
				onTextEntered(enteredEmail);

				profileTipView.setFilterMode(50);
			} else {
				profileView.showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.share_auto));
			}
		} else {
			profileView.showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.valid_email));
		}
	}


	@Override
	public void setDeviceNameVisible(boolean isShown) {
		isShareDialogClosed = isShown;

	}

	@Override
	public void attachView(View viewById) {
		profileView.setViewStubClickListener(viewById);
	}

	@Override
	public void setPanelExpanded(boolean isExpanded) {
		if (isExtended()) {
			profileTipView.showEmpty();
			if (isExpanded) {
				onTrackDevice();
				setState(ProfileMode.NORMAL);
			}
			profileTipView.setMapOffset(calcTipHeight());
			profileTipView.setPageIndex(calcTipHeight());
			if (!isPandaDevice) {
				profileTipView.showTimestamp();
				moveFabDown();
				profileTipView.showAddress();
			}
			profileTipView.setLoading(isExtended());
		}
	}

	/**
	 * While the current mode is UNKNOWN, any request yields NORMAL. For example, from UNKNOWN,
	 * setState(EXTEND_MAP_SHOW_VIEWSTUB) gives NORMAL, and only the next call takes the requested
	 * mode.
	 */
	private void setState(ProfileMode mode) {

		Logger.debug("CurrState " + mode);
		if (this.currentState != ProfileMode.UNKNOWN) {
			this.currentState = mode;
		} else {
			this.currentState = ProfileMode.NORMAL;
		}

	}

	@Override
	public void onShareError(int errorCode, NetworkEvent event) {
		hasShareError = true;
		showShareError(ResultCode.valueOf(errorCode).getMessage());
	}

	private void showShareError(final String message) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				shareState = ShareState.SHARED_FAILED;
				profileTipView.showStatus(-1, message);
			}
		};
		mHandler.postDelayed(task, 1500);

	}

	/**
	 * Same 1.5 s delay and SHARED_FAILED state as showShareError, but the text goes to the notice
	 * view.
	 */
	private void showSearchError(final String message) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				shareState = ShareState.SHARED_FAILED;
				profileTipView.showNotice(-1, message);
			}
		};
		mHandler.postDelayed(task, 1500);

	}

	@Override
	public void onShareEmailError(String message) {
		hasShareError = true;
		showShareError(message);
	}


	@Override
	public void setFab(FloatingActionButton fabButton) {
		// The Y position is read once here and used as moveFabDown's target.
		floatingActionButton = fabButton;
		fabY = fabButton.getY();
	}


	@Override
	public void showEntries(List<GpsLocation> positions) {
		profileTipView.showRecords(positions);
	}

	@Override
	public void refreshView() {

	}

	private static boolean isValidEmail(String target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	@Override
	public void update(Observable observable, Object data) {
		deviceView.loadAvatar(device.getPhoto(), device.getType(), device.getId());
	}

	/**
	 * Extended modes add a fifth of the truncated stub height. For example, a 16 px base and a 250
	 * px stub give 66.
	 */
	private int calcDialogBottomMargin() {
		int bottom = (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.dialog_bubble_bottom_margin_profile);
		if (isExtended()) {
			return bottom + (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.share_view_stub_height) * 1 / 5;
		} else {
			return bottom;
		}
	}

	@Override
	public void onFindBeaconSucceeded() {
		device.setWanted(!device.isWanted());
		historyInteractor.setRefreshing(false);
		IxnobexSdk.findDeviceRequest(context, toBeaconToFind(device));
		Runnable task = new Runnable() {
			@Override
			public void run() {
				hasSearchError = false;
				shareState = ShareState.INIT;
				if (!isSearchActive) {
				}
				showSearchPrompt(false, 100);
			}
		};
		mHandler.postDelayed(task, 1000);
	}

	@Override
	public void onBeaconFailed(int errorCode, NetworkEvent event) {
		hasSearchError = true;
		showSearchError(NotiOneApp.appContext.getResources().getString(R.string.account_error));
	}

	@Override
	public void onCancelBeaconSucceeded() {
		Logger.debug("SearchT success cancel");
		device.setWanted(!device.isWanted());
		historyInteractor.setRefreshing(false);
		IxnobexSdk.findDeviceCancelRequest(context, toBeaconToFind(device));
		Runnable task = new Runnable() {
			@Override
			public void run() {
				hasSearchError = false;
				shareState = ShareState.INIT;
				showSearchPrompt(false, 100);
			}
		};
		mHandler.postDelayed(task, 1000);
	}


	/**
	 * Copies the id, photo, MAC, name and type value that the SDK find and cancel requests
	 * receive.
	 */
	private BeaconToFind toBeaconToFind(Beacon device) {
		BeaconToFind beaconToFind = new BeaconToFind();
		beaconToFind.setBeaconId(device.getId());
		beaconToFind.setAvatar(device.getPhoto());
		beaconToFind.setMac(device.getMac());
		beaconToFind.setName(device.getName());
		beaconToFind.setBeaconType(device.getType().getValue());

		return beaconToFind;
	}

	@Override
	public void onEmailConfirmed() {
		if (BluetoothUtil.getBluetoothAdapter(NotiOneApp.appContext).isEnabled()) {
			profileView.showPhotoDialog();
			profileView.openActivity(ChooseDeviceActivity.class);
		} else {
			profileView.showLoading();
		}
	}

	@Override
	public void onEmailNotConfirmed() {
		profileView.bindDetails(new SpeechBubbleConfig(NotiOneApp.appContext.getResources().getString(R.string.confirm_email), calcDialogBottomMargin(),
				R.drawable.confirm_email_back, R.drawable.confirm_email_envelope, R.drawable.confirm_email_image_circles, false, true));

	}

	@Override
	public void onError(NetworkEvent event) {
		event.setListener(this);
		profileView.showNetworkDialog(NotiOneApp.appContext.getResources().getString(R.string.account_error), event);
	}
}
