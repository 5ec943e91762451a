// Stands in for org.altbeacon.beacon.conf.AltBeaconConf of the modified AltBeacon library the app
// was built with (not in the served android-beacon-library): process-wide settings the host hands
// to the scanner, the HTC start/stop switch and the callback that stops the host's service.
package org.altbeacon.beacon.conf;

public class AltBeaconConf {

    private static boolean canStartAndStopIfHtcDevice;
    private static IAltbeaconConfCallback listener;

    public static void setCanStartAndStopIfHtcDevice(boolean canStartAndStop) {
        canStartAndStopIfHtcDevice = canStartAndStop;
    }

    public static void setListener(IAltbeaconConfCallback callback) {
        listener = callback;
    }
}
