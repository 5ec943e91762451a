/*
 * Presents one device on the device info screen. It reads the device from the launch intent, fills
 * the photo and info fragments, and reacts to data store changes. It adds itself as a data store
 * listener in the constructor and in init, and removes itself in uninit; each update notification
 * shows the user in the photo fragment again. It also acts as the text input callback for the
 * battery saving dialog, opening the matching system settings screen.
 */
package me.ixnobex.ui.activities.device.info.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.Observable;
import java.util.Observer;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.battery.presenter.BatteryPresenter;
import me.ixnobex.ui.activities.battery.view.BatteryView;
import me.ixnobex.ui.activities.device.info.fragments.deviceinfofragment.DeviceInfoView;
import me.ixnobex.ui.activities.device.info.fragments.deviceinfophotofragment.DeviceInfoPhotoView;
import me.ixnobex.ui.dialogs.TextInputCallback;
import me.ixnobex.utils.DateUtils;

public class DeviceInfoPresenterImpl implements Observer, TextInputCallback, BatteryPresenter {

    /**
     * Stays null until startBatteryIntent finds a device extra. update ignores notifications while
     * it is null, and updateViews is only reached once it is set.
     */
    private Beacon device = null;
    private Context context;
    private BatteryView view;
    private ActivityView navigator;
    private DeviceInfoPhotoView photoFragment;
    private DeviceInfoView infoFragment;

    public DeviceInfoPresenterImpl(Context context, BatteryView view, ActivityView navigator, DeviceInfoPhotoView photoFragment, DeviceInfoView infoFragment) {
        this.context = context;
        this.view = view;
        this.navigator = navigator;
        this.photoFragment = photoFragment;
        this.infoFragment = infoFragment;
        NotiOneApp.getDataStore().addListener(this);
        infoFragment.setPresenter(this);
    }

    @Override
    public void showDevice(Beacon beaconDevice) {
        // A null device, a null position or an empty position all count as no activity. Otherwise
        // the text is the formatted last-seen time followed by the time-past suffix.
        boolean isPositionNull = beaconDevice == null || beaconDevice.getPosition() == null || beaconDevice.getPosition().isEmpty();
        if (isPositionNull) {
            photoFragment.setDescription(NotiOneApp.appContext.getResources().getString(R.string.device_profile_no_activity));
        } else {
            photoFragment.setDescription(DateUtils.formatLastSeen(beaconDevice) + NotiOneApp.appContext.getResources().getString(R.string.time_past));
        }


    }

    @Override
    public void startBatteryIntent(Intent intent) {


        // Without the extra, device stays null and neither fragment is filled.
        if (intent.hasExtra(Beacon.EXTRA_NAME)) {
            Bundle extras = intent.getExtras();
            device = (Beacon) extras.getSerializable(Beacon.EXTRA_NAME);
        }

        if (device != null) {
            photoFragment.showUser(device);
            updateViews();
        }
    }

    @Override
    public void onBatteryClicked() {
        view.showBattery(device);
    }

    @Override
    public TextInputCallback getLinkOpener() {
        return this;
    }

    @Override
    public void onBatteryStateChanged() {
        view.hideLoading();
    }

    private void updateViews() {
        showDevice(device);

        if (device.hasBattery()) {
            infoFragment.showBatteryEmpty();
        } else {
            infoFragment.showBatteryFull();
        }


        // This is the SDK's own battery saving setting, read through the context. It is separate
        // from the system power save mode checked below.
        if (IxnobexSdk.isBatterySavingModeOn(context)) {
            infoFragment.setBatterySaveText(NotiOneApp.appContext.getResources().getString(R.string.turned_on));
        } else {
            infoFragment.setBatterySaveText(NotiOneApp.appContext.getResources().getString(R.string.turned_off));
        }

        infoFragment.setSharedNoText(buildPersonCountText());

        if (isPowerSaveModeOn()) {
            infoFragment.setEnergySaveText(NotiOneApp.appContext.getResources().getString(R.string.yes));
        } else {
            // When system power save is off, or the API level is below 21 so it cannot be read,
            // the text is a question mark and the power indicator gets a circle border background.
            infoFragment.setEnergySaveText("?");
            infoFragment.setPowerBackground(R.drawable.circle_border_background);
        }

    }

    /**
     * The shared email count both picks the plural form and is inserted into the text: with 3
     * emails, both values are 3. A null list is treated as 0.
     */
    private String buildPersonCountText() {
        if (device.getSharedEmails() != null) {
            return NotiOneApp.appContext.getResources().getQuantityString(R.plurals.person, device.getSharedEmails().size(), device.getSharedEmails().size());
        } else {
            return NotiOneApp.appContext.getResources().getQuantityString(R.plurals.person, 0, 0);
        }
    }

    @Override
    public void init() {
        // Paired with uninit across resume and pause, so data store changes reach this presenter
        // only while the screen is in front.
        NotiOneApp.getDataStore().addListener(this);
    }

    @Override
    public void uninit() {
        NotiOneApp.getDataStore().removeListener(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Neither the observable nor the argument is inspected, so any change shows the whole user
        // again.
        if (device == null) {
            return;
        }
        photoFragment.showUser(device);
    }

    // Opens the system battery saver settings, or the general settings before API 23.
    @Override
    public void onTextEntered(String data) {
        Intent explicitIntent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            explicitIntent.setAction(Settings.ACTION_BATTERY_SAVER_SETTINGS);
        } else {
            explicitIntent.setAction(Settings.ACTION_SETTINGS);
        }
        // The launch goes through the navigator, which is the activity passed in.
        navigator.startIntent(explicitIntent);
    }

    // PowerManager.isPowerSaveMode() is only available from API 21.
    private boolean isPowerSaveModeOn() {

        boolean powerSaveMode = false;
        PowerManager pm = (PowerManager) NotiOneApp.appContext.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            powerSaveMode = pm.isPowerSaveMode();
        }
        return powerSaveMode;
    }

}
