package me.ixnobex.ui.activities.battery.view;

import me.ixnobex.services.network.model.Beacon2;

/**
 * View contract the battery presenter drives: a device's battery, a loading state and finishing.
 */
public interface BatteryView {

    void showBattery( Beacon2 device );

    void onfinish();

    void showLoading();

    void hideLoading();
}
