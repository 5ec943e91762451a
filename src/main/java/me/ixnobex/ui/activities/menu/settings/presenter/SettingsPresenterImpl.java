package me.ixnobex.ui.activities.menu.settings.presenter;

import android.content.Context;

import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.ui.activities.menu.settings.fragments.passwordfragment.PasswordView;
import me.ixnobex.ui.activities.menu.settings.fragments.photofragment.PhotoChangeListener;
import me.ixnobex.ui.activities.menu.settings.applier.SettingsApplier;
import me.ixnobex.ui.activities.menu.settings.applier.SettingsApplierImpl;

/**
 * SettingsPresenterImpl used as implementation of SettingsPresenter.
 */
public class SettingsPresenterImpl implements SettingsApplier.ApplierCallback, SettingsPresenter {
    private Context context;
    private PasswordView passwordView;
    private PhotoChangeListener photoView;
    private SettingsApplier applier;

    /**
     * Constructor that set context and views, that are used by presenter and creates applier.
     *
     * @param context is an application context
     * @param passwordView is a view with password fields and settings switches
     * @param photoView is a view that contain photo fragment with it's controls
     */
    public SettingsPresenterImpl(Context context, PasswordView passwordView, PhotoChangeListener photoView) {
        this.context = context;
        this.passwordView = passwordView;
        this.photoView = photoView;

        // The applier reports back to this presenter through the ApplierCallback methods.
        applier = new SettingsApplierImpl(this);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void saveSettings(String passwordValue, String passwordAgain, boolean btManagerOn, boolean energySavingOn, boolean foregroundModeOn) {
        // Both strings must be non-null. The check passes when both are empty or when both are
        // equal. For example, "" and "" pass, "" and "abcd" mismatch, and "abcd" and "abce"
        // mismatch.
        if (!((passwordValue.length() <= 0 && passwordAgain.length() <= 0) || passwordValue.equals(passwordAgain))) {
            onPasswordMismatch();
        } else {
            // Validation runs only after the match check, so a mismatch is reported before length.
            if (!isPasswordValid(passwordValue)) {
                passwordView.showPasswordTooShort();
            } else {
                // Empty fields mean the password stays as it is, and only the switches are
                // applied.
                if (passwordValue.length() > 0 && passwordAgain.length() > 0) {
                    applier.changePassword(passwordValue);
                }
                // This call must follow changePassword so the applier already knows a network
                // response is pending.
                applier.applySettings(context, btManagerOn, energySavingOn, foregroundModeOn);
            }
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void loadSettings() {
        passwordView.setBluetoothChecked(IxnobexSdk.isBluetoothAutoManagementOn(context));
        passwordView.setEnergySavingChecked(IxnobexSdk.isBatterySavingModeOn(context));
        passwordView.setForegroundModeChecked(IxnobexSdk.isStartingForegroundServiceEnabled(context));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void initialize() {
        applier.initialize();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void release() {
        applier.release();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onApplySuccess() {
        passwordView.close();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onApplyFailure() {
        passwordView.closeOnFailure();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPasswordMismatch() {
        passwordView.showPasswordMismatch();
    }

    /**
     * Check if typed password is ok.
     *
     * @param password is a value to check
     * @return true if password is ok
     */
    private boolean isPasswordValid(String password) {
        // Length 0 means no change. Lengths 1 to 3 are rejected, so "abc" fails and "abcd" passes.
        // Whitespace counts toward the length.
        return password.length() == 0 || password.length() > 3;
    }
}
