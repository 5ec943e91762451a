/*
 * Calls a battery screen view accepts: show a beacon's battery, toggle loading, and finish.
 */
package me.ixnobex.ui.activities.battery.view;

import me.ixnobex.services.network.model.Beacon;

public interface BatteryView {

    void showBattery( Beacon device );

    void onfinish();

    void showLoading();

    void hideLoading();
}
