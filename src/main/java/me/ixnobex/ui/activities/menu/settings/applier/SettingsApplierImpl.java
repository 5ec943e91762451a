package me.ixnobex.ui.activities.menu.settings.applier;

import android.content.Context;

import me.ixnobex.NotiOneApp;
import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppChangePasswordRequest;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * SettingsApplierImpl used as implementation of applier who save settings to storage.
 */
public class SettingsApplierImpl implements SettingsApplier {
    /**
     * changePassword sets this flag. While it is true, applySettings stops reporting success, and
     * the network response reports it instead.
     */
    private boolean passwordChanged = false;
    private ApplierCallback callback;
    private EventBus bus;

    /**
     * Constructor that set callback and event bus.
     *
     * @param callback is an object that receive all notifications about important actions, which applier perform.
     */
    public SettingsApplierImpl(ApplierCallback callback) {
        this.callback = callback;
        bus = NotiOneApp.getEventBus();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void changePassword(String password) {
        // The flag is set before sending because the presenter calls applySettings right after
        // this. That call must not report success before the server answers.
        passwordChanged = true;
        AppChangePasswordRequest request = new AppChangePasswordRequest();
        request.setPassword(password);
        NetworkServiceHelper.send(request);
    }

    /**
     * Method used to receive response and perform next actions
     *
     * @param event is a response from server
     */
    @Subscribe
    public void onNewNetworkEvent(NetworkEvent event) {
        // An event that is not RECEIVED reports failure to the callback only when it belongs to a
        // pending password change request.
        if (NetworkEvent.EventType.RECEIVED == event.getType()) {
            if (event.getRequest() instanceof AppChangePasswordRequest) {
                int status = event.getResponse().getStatus();
                AppChangePasswordRequest request = (AppChangePasswordRequest) event.getRequest();
                // The new password is stored locally only after the server reports success, so a
                // rejected change leaves the stored password as it was.
                if (status == ResultCode.SUCCESS.getValue()) {
                    storePassword(request.getPassword());
                    callback.onApplySuccess();
                } else {
                    callback.onApplyFailure();
                }
            }
        } else if (passwordChanged && event.getRequest() instanceof AppChangePasswordRequest) {
            callback.onApplyFailure();
        }
    }

    /**
     * Store the changed password.
     *
     * @param passwordValue is a new password to store
     */
    private void storePassword(String passwordValue) {
        SessionManager.storePassword(passwordValue);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void applySettings(Context context, boolean btManagerOn, boolean energySavingOn, boolean foregroundModeOn) {
        IxnobexSdk.setBluetoothAutoManagementOn(context, btManagerOn);
        IxnobexSdk.setBatterySavingModeOn(context, energySavingOn);
        IxnobexSdk.setStartingForegroundService(context, foregroundModeOn);

        // With no password change pending, success is reported as soon as the three SDK switches
        // are written.
        if (!passwordChanged) {
            callback.onApplySuccess();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void initialize() {
        // After registering, NetworkEvent posts reach onNewNetworkEvent. This must happen before
        // changePassword, or the response is not seen.
        bus.register(this);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void release() {
        // An IllegalArgumentException from unregistering is logged rather than thrown, so release
        // does not crash the activity's onDestroy.
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }
}
