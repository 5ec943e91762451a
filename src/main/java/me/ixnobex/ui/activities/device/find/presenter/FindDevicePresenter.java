/*
 * Actions a find-device screen calls on its presenter: load the Intent, toggle mode or alarm,
 * change mode, handle photo taps, and uninit.
 */
package me.ixnobex.ui.activities.device.find.presenter;

import android.content.Intent;

import me.ixnobex.services.find.controller.FindSession;

public interface FindDevicePresenter {

    void loadIntent(Intent intent);
    void toggleMode();
    void toggleAlarm();
    String getDeviceMac();
    void changeMode(FindSession.FindMode m);
    void onPhotoClicked();

    void uninit();
}
