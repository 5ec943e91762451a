package me.ixnobex.ui.activities.menu.settings.fragments.passwordfragment;

import me.ixnobex.ui.activities.menu.settings.presenter.SettingsPresenter;

/**
 * PasswordView contain should show password setting fragment, allow user to add new passwordValue and
 * set other settings.
 */
public interface PasswordView {
    /**
     * Close the settings screen
     */
    void close();

    /**
     * Show message about password mismatch
     */
    void showPasswordMismatch();

    /**
     * Show message about too short password
     */
    void showPasswordTooShort();

    /**
     * Close the settings screen after a failure
     */
    void closeOnFailure();

    /**
     * Set SettingsPresenter to can send changes to preseter if Save button is pressed.
     *
     * @param presenter is a SettingsPresenter, designed to be used in Settings Password.
     */
    void setPresenter(SettingsPresenter presenter);

    /**
     * Check Bluetooth Manager Switch
     *
     * @param enabled true if set to auto manage
     */
    void setBluetoothChecked(boolean enabled);

    /**
     * Check Energy Saving Mode Switch
     *
     * @param enabled true if enabled
     */
    void setEnergySavingChecked(boolean enabled);

    /**
     * Check Foreground Mode Switch
     *
     * @param enabled true if enabled
     */
    void setForegroundModeChecked(boolean enabled);
}
