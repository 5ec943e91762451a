package me.ixnobex.ui.activities.menu.settings.applier;

import android.content.Context;

/**
 * SettingsApplier used to save setting values imported from password settings fragment
 */
public interface SettingsApplier {
    /**
     * Change password.
     * @param password is a new password.
     */
    void changePassword(String password);

    /**
     * Apply few settings.
     * @param context is an application context
     * @param btManagerOn is a switch of Bluetooth Manager
     * @param energySavingOn is a switch of Energy Saving Mode
     * @param foregroundModeOn is a switch of Foreground Mode
     */
    void applySettings(Context context, boolean btManagerOn, boolean energySavingOn, boolean foregroundModeOn);

    /**
     * Initialize the applier. Register on the event bus.
     */
    void initialize();

    /**
     * Release the applier. Unregister event bus.
     */
    void release();

    /**
     * ApplierCallback used as callback for actions in settings applier
     */
    interface ApplierCallback {
        /**
         * Method called if applying changed ended with success.
         */
        void onApplySuccess();

        /**
         * Method called if applying changed ended with failure.
         */
        void onApplyFailure();

        /**
         * Method called if password and password again are not the same.
         */
        void onPasswordMismatch();
    }
}
