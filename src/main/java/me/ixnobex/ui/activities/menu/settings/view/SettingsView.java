package me.ixnobex.ui.activities.menu.settings.view;

/**
 * Settings view.
 */
public interface SettingsView {

    /**
     * Setup view.
     */
    void setupViews();

}
