/*
 * Contract for the battery screen's presenter: init and uninit lifecycle, showing a beacon,
 * handling battery clicks and state changes, starting intents, and supplying a link opener
 * callback.
 */
package me.ixnobex.ui.activities.battery.presenter;

import android.content.Intent;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.dialogs.TextInputCallback;

public interface BatteryPresenter {
    void init();

    void uninit();

    void showDevice(Beacon device);

    void onBatteryClicked();

    void startBatteryIntent( Intent intent );

    TextInputCallback getLinkOpener();

    void onBatteryStateChanged();
}
