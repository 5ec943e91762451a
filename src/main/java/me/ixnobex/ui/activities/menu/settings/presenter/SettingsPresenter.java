package me.ixnobex.ui.activities.menu.settings.presenter;

/**
 * SettingsPresenter is used to connect password fragment view with settings applier.
 */
public interface SettingsPresenter {
    /**
     * Initialize presenter
     */
    void initialize();

    /**
     * Release presenter
     */
    void release();

    /**
     * Save passwordValue and it's repetition. Validate it and if it's ok, then send changes to SettingsApplier
     *
     * @param passwordValue is a new password
     * @param passwordAgain is a repetition of password
     * @param btManagerOn is a switch of Bluetooth Manager
     * @param energySavingOn is a switch of Energy Saving Mode
     * @param foregroundModeOn is a switch of Foreground Mode
     */
    void saveSettings(String passwordValue, String passwordAgain, boolean btManagerOn, boolean energySavingOn, boolean foregroundModeOn);

    /**
     * Load data from IxnobexSdk to init contols from Settings fragment.
     */
    void loadSettings();
}
