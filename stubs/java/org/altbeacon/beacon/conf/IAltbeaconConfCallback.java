// Stands in for org.altbeacon.beacon.conf.IAltbeaconConfCallback of the modified AltBeacon library
// the app was built with (not in the served android-beacon-library): asks the host to stop its
// scanning service.
package org.altbeacon.beacon.conf;

public interface IAltbeaconConfCallback {
    void stopService();
}
