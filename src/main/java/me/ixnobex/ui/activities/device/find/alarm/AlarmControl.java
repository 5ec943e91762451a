/*
 * Declares the alarm contract for finding a beacon: set up and tear down, start an alarm in a find
 * mode or stop it, and play or stop a beacon's sound.
 */
package me.ixnobex.ui.activities.device.find.alarm;

import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;

public interface AlarmControl {

    /**
     * Callbacks carrying the signal level with its RSSI, connects and disconnects by MAC, and a
     * numeric connection state.
     */
    interface Listener {
        void onSignalChanged(SignalLevel type, int rssi);
        void onDisconnected(String mac);
        void onConnected(String mac);
        void onConnectionState(int id, String mac);
    }

    void init();

    void uninit();

    void startAlarm(Beacon device, FindSession.FindMode mode);

    void stopAlarm();

    void playSound(Beacon beacon2);

    void stopSound(Beacon beacon2);

}
