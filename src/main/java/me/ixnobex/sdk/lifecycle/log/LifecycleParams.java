/*
 * Holds a sample's device-setting flags and service mode, and stores them in a LocationReport as
 * one string of seven values joined by ';'. serialize writes them in a fixed order and the
 * constructor reads them back by position, so both must keep the same order.
 */
package me.ixnobex.sdk.lifecycle.log;

import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.service.ServiceMode;

public class LifecycleParams {

    /**
     * Every flag stays false and the mode stays UNKNOWN unless a setter runs.
     */
    private boolean bluetoothEnabled = false;
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;
    private ServiceMode serviceMode = ServiceMode.UNKNOWN;
    private boolean bluetoothAutoManaging;
    private boolean batterySavingMode;
    private boolean powerSaveMode;

    public LifecycleParams() {
        // empty constructor
    }

    /**
     * Splits on ';' and reads positions 0 to 6. Fewer than seven parts throws
     * ArrayIndexOutOfBoundsException. parseBoolean returns false for any text other than "true",
     * ignoring case. Position 3 must name a ServiceMode constant, or valueOf throws
     * IllegalArgumentException.
     */
    public LifecycleParams(Messages.LocationReport logMsg) {
        String[] params = logMsg.source.split(";");
        this.bluetoothEnabled = Boolean.parseBoolean(params[0]);
        this.gpsEnabled = Boolean.parseBoolean(params[1]);
        this.networkEnabled = Boolean.parseBoolean(params[2]);
        this.serviceMode = ServiceMode.valueOf(params[3]);
        this.bluetoothAutoManaging = Boolean.parseBoolean(params[4]);
        this.batterySavingMode = Boolean.parseBoolean(params[5]);
        this.powerSaveMode = Boolean.parseBoolean(params[6]);
    }

    /**
     * For example: "true;false;true;UNKNOWN;false;false;true". The mode is written with its
     * toString, which valueOf can read back only when it matches the constant's name.
     */
    public String serialize() {
        return bluetoothEnabled + ";" + gpsEnabled + ";" + networkEnabled + ";" + serviceMode
                + ";" + bluetoothAutoManaging + ";" + batterySavingMode + ";" + powerSaveMode;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    public void setServiceMode(ServiceMode serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setBluetoothAutoManaging(boolean bluetoothAutoManaging) {
        this.bluetoothAutoManaging = bluetoothAutoManaging;
    }

    public void setBatterySavingMode(boolean batterySavingMode) {
        this.batterySavingMode = batterySavingMode;
    }

    public void setPowerSaveMode(boolean powerSaveMode) {
        this.powerSaveMode = powerSaveMode;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
