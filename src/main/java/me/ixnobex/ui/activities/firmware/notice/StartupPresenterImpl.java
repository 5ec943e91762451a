/*
 * Checks device state at startup (power saving, Bluetooth and location) and shows an info bar on
 * the ActivityView for each problem it finds. When every check passes, it tells the queue listener
 * given through onSuccess that the queue is empty. It also acts as the view for an
 * UpdateNoticePresenterImpl, turning an expired login token into the login screen and nearby
 * firmware updates into an info bar. Its other overridden callbacks open system settings screens,
 * the energy mode dialog, or a web view for the policy and rules pages.
 */
package me.ixnobex.ui.activities.firmware.notice;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.login.LoginActivity;
import me.ixnobex.ui.activities.login.SocialMediaLoginActivity;
import me.ixnobex.ui.activities.webview.WebViewActivity;
import me.ixnobex.ui.dialogs.TextInputCallback;
import me.ixnobex.ui.infobar.listener.InfoBarQueueListener;
import me.ixnobex.ui.infobar.type.InfoBarType;

public class StartupPresenterImpl implements UpdateNoticePresenter.UpdateNoticeView, StartupPresenter {

    /**
     * Because this field is static, every instance shares it. The power saving bar is therefore
     * shown at most once while the class stays loaded, and later checks pass even if power saving
     * is still on.
     */
    private static boolean powerSaveWarned = false;
    private ActivityView activity;
    private TextInputCallback linkOpener = new TextInputCallback() {
        @Override
        public void onTextEntered( String text ) {
            // The entered text is ignored. On Android M and newer this opens the battery saver
            // settings, and on older versions the general settings screen.
            Intent intent = new Intent();
            if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                intent.setAction( Settings.ACTION_BATTERY_SAVER_SETTINGS );
            } else {
                intent.setAction( Settings.ACTION_SETTINGS );
            }
            activity.startIntent( intent );
        }
    };

    /**
     * Built with this object as its view, so login expiry and firmware notices come back through
     * openLogin and openUpdateScreen.
     */
    UpdateNoticePresenter presenter = new UpdateNoticePresenterImpl( this );

    /**
     * These field initialisers read NotiOneApp.appContext, so it must be set before any instance
     * is created.
     */
    LocationManager locationManager = ( LocationManager ) NotiOneApp.appContext.getSystemService( Context.LOCATION_SERVICE );

    BluetoothAdapter bluetoothAdapter = BluetoothUtil.getBluetoothAdapter( NotiOneApp.appContext );

    /**
     * Set by onSuccess; while it is null, passing checks lead nowhere.
     */
    InfoBarQueueListener listener;

    public StartupPresenterImpl( ActivityView activity ) {
        this.activity = activity;
    }

    @Override
    public void init() {
        this.presenter.init();
    }

    @Override
    public void uninit() {
        this.activity.hideTopBar();
        this.activity.dismissShownDialog();
        this.presenter.uninit();
    }

    public void checkPermissions() {
        // Each failed check shows its own bar, so one call can request several bars. Example: with
        // power saving off, Bluetooth off and network location on, only NO_BLUETOOTH_INFO is shown
        // and the listener is not told to proceed.
        boolean readyToProceed = checkPowerSaving();
        if( !bluetoothAdapter.isEnabled() ) {
            activity.showTopBarContent( InfoBarType.NO_BLUETOOTH_INFO, null );
            readyToProceed = false;
        }

        boolean isGpsOn = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        boolean isNetworkOn = locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );

        // Location counts as available if either the GPS or the network provider is on.
        if( !isGpsOn && !isNetworkOn ) {
            activity.showTopBarContent( InfoBarType.NO_GPS_INFO, null );
            readyToProceed = false;
        }

        proceedIfReady( readyToProceed );
    }

    @Override
    public void recheckPermissions() {
        // Only power saving is checked again; Bluetooth and location are not rechecked. Once the
        // warning has been shown, this always proceeds.
        boolean readyToProceed = checkPowerSaving();
        proceedIfReady( readyToProceed );
    }

    private void proceedIfReady( boolean readyToProceed ) {
        if( readyToProceed && listener != null ) {
            listener.onQueueEmpty();
        }
    }

    private boolean checkPowerSaving() {
        boolean readyToProceed = true;
        if( !powerSaveWarned ) {
            if( isPowerSaveMode() ) {
                powerSaveWarned = true;
                activity.showTopBarContent( InfoBarType.POWER_SAVING_MODE_INFO, null );
                readyToProceed = false;
            }
        }
        return readyToProceed;
    }

    private boolean isPowerSaveMode() {
        PowerManager powerManager = ( PowerManager ) NotiOneApp.appContext.getSystemService( Context.POWER_SERVICE );
        // The SDK check comes first, so PowerManager.isPowerSaveMode, which was added in Lollipop,
        // is never called on older versions.
        return ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) && powerManager.isPowerSaveMode();
    }

    @Override
    public void onSuccess( InfoBarQueueListener infoBarListener ) {
        // This must be set before a check passes, or the pass is lost.
        this.listener = infoBarListener;
    }

    @Override
    public void onSettings() {
        Intent intent = new Intent();
        intent.setAction( Settings.ACTION_BLUETOOTH_SETTINGS );
        activity.startIntent( intent );
    }

    @Override
    public void onClose() {
        Intent gpsOptionsIntent = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS );
        // Opens the location source settings for a result, using request code 0.
        activity.startActivityForResult2( gpsOptionsIntent, 0 );
    }

    @Override
    public void onIntentAvailable( Intent intent ) {
        activity.startIntent( intent );
    }

    @Override
    public void onDetails() {
        activity.showEnergyModeDialog();
    }

    @Override
    public void onQueueEmpty() {
        // The queue-empty signal is forwarded only if onSuccess has supplied a listener.
        if( listener != null ) {
            listener.onQueueEmpty();
        }
    }

    @Override
    public void openPrivacyPolicy() {
        String url = NotiOneApp.appContext.getString( R.string.privacy_policy_address );
        openWebPage( url );
    }

    @Override
    public void openRules() {
        String url = NotiOneApp.appContext.getString( R.string.rules_address );
        openWebPage( url );
    }

    @Override
    public TextInputCallback getLinkOpener() {
        return linkOpener;
    }

    @Override
    public void setActivity( ActivityView activity ) {
        this.activity = activity;
    }

    private void openWebPage( String url ) {
        Intent intent = new Intent( NotiOneApp.appContext, WebViewActivity.class );
        intent.putExtra( "url", url );
        // Starting an activity from the application context, which is not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        NotiOneApp.appContext.startActivity( intent );
    }

    @Override
    public void openUpdateScreen( Intent intent ) {
        // The firmware intent is not started here; it is handed to the NEW_FIRMWARE_INFO bar along
        // with the bar.
        this.activity.showTopBarContent( InfoBarType.NEW_FIRMWARE_INFO, intent );
    }

    @Override
    public void openLogin() {
        Bundle bundle = new Bundle();
        // Reached when a social login token expires, except for authentication type 1, as decided
        // in UpdateNoticePresenterImpl.
        bundle.putBoolean( SocialMediaLoginActivity.refreshTokenExtra, true );
        activity.startActivityWithBundle( LoginActivity.class, bundle );
    }
}
