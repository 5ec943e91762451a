/*
 * Minimal contract for a profile panel: it receives its presenter, the device to display, and fade
 * requests for the edit and info buttons.
 */
package me.ixnobex.ui.activities.device.profile.mvp.view;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenter;

public interface ProfileDataView {

    void setPresenter(DeviceProfilePresenter presenter);

    void showDevice(Beacon beacon);

    void fadeEdit(boolean show, float alpha);

    void fadeInfo(boolean show, float alpha);

}
