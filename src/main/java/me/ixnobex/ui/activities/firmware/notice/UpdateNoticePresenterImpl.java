/*
 * Listens for social login token expiry and nearby firmware update events, and turns each into a
 * call on its UpdateNoticeView. init subscribes it to both the app's event bus and the default
 * greenrobot bus, and uninit undoes this; the two calls must be paired. setView can swap the
 * receiving view at any time.
 */
package me.ixnobex.ui.activities.firmware.notice;

import android.content.Intent;
import android.os.Bundle;

import me.ixnobex.NotiOneApp;
import me.ixnobex.sdk.firmware.events.FirmwareBeaconsAroundEvent;
import me.ixnobex.account.SessionManager;
import me.ixnobex.session.events.SocialLoginTokenExpiredEvent;
import me.ixnobex.ui.activities.device.update.UpdateDeviceActivity;
import me.ixnobex.ui.activities.device.update.receiver.UpdateFirmwareVersionReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateNoticePresenterImpl implements UpdateNoticePresenter {

    /**
     * Guards both buses so repeated init or uninit calls never register or unregister twice;
     * greenrobot EventBus rejects a second registration of the same subscriber.
     */
    private boolean registered;

    private UpdateNoticeView view;

    public UpdateNoticePresenterImpl( UpdateNoticeView view ) {
        this.view = view;
    }

    @Override
    public void init() {
        if ( !registered ) {
            registered = true;
            NotiOneApp.getEventBus().register( this );
            // With subscriptions on both buses, the events below are handled whichever bus posts
            // them.
            EventBus.getDefault().register( this );
        }
    }

    @Override
    public void uninit() {
        if ( registered ) {
            registered = false;
            NotiOneApp.getEventBus().unregister( this );
            EventBus.getDefault().unregister( this );
        }
    }

    @Override
    public void setView( UpdateNoticeView view ) {
        this.view = view;
    }

    /**
     * No thread mode is given, so handlers run on the thread that posted the event.
     */
    @Subscribe
    public void onSocialLoginTokenExpired( SocialLoginTokenExpiredEvent event ) {
        // sessions of authentication type 1 are not sent back to the login screen
        if ( SessionManager.getAuthenticationType() != 1 ) {
            this.view.openLogin();
        }
    }

    @Subscribe
    public void onBeaconsToUpdateNear( FirmwareBeaconsAroundEvent event ) {
        // An empty request list produces no notice at all.
        if ( !event.getFirmwareUpdateRequest().isEmpty() ) {
            Intent intent = new Intent( NotiOneApp.appContext, UpdateDeviceActivity.class );
            Bundle bundle = new Bundle();
            bundle.putSerializable( UpdateFirmwareVersionReceiver.FIRMWARE_REQUEST_KEY, event.getFirmwareUpdateRequest() );
            intent.putExtras( bundle );
            // The request travels as a serializable extra under FIRMWARE_REQUEST_KEY, and
            // SINGLE_TOP is set on the intent.
            intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
            this.view.openUpdateScreen( intent );

        }
    }
}
