/*
 * Display operations a presenter can drive on the device info screen: three texts, a background
 * resource, two battery states and the presenter itself.
 */
package me.ixnobex.ui.activities.device.info.fragments.deviceinfofragment;

import me.ixnobex.ui.activities.battery.presenter.BatteryPresenter;

public interface DeviceInfoView {

    void setSharedNoText(String text);
    void setBatterySaveText(String text);

    void setPresenter(BatteryPresenter presenter);

    void setEnergySaveText(String text);

    void setPowerBackground(int resource);

    void showBatteryEmpty();

    void showBatteryFull();
}
