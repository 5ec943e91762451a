/*
 * Screen operations a presenter calls to show the device, its signal level, the find or moved-away
 * mode, alarm and connection state, hints and tutorial, to close, and to set volume.
 */
package me.ixnobex.ui.activities.device.find.view;

import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;

public interface FindDeviceView {
    
    void close();

    void showSignalState(SignalLevel state);

    void showDevice(Beacon beacon2);

    void showDeviceMode(Beacon beacon2, FindSession.FindMode mode);

    void refreshDevice(Beacon beacon2);

    void showSignalLost();
    void showSignalFound();

    void showMovedAway();

    void showFindDevice();

    void showAlarmOn();

    void showAlarmStopped();

    void showConnected();

    void showDisconnected();

    void showFindHint();

    void showTutorial();

    void setVolume(float value);
}
