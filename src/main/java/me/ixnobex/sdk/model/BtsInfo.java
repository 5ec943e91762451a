/*
 * Cell tower details (cell id, LAC, signal strength), all zero until set. In serialized form they
 * travel in a Messages.Version: cellId in major, lac in minor, signalStrength in patch.
 * SerializableBeacon applies this mapping in both directions.
 */
package me.ixnobex.sdk.model;

import me.ixnobex.sdk.protocol.beacon.Messages;

public class BtsInfo {
    int cellId = 0;
    int lac = 0;
    int signalStrength = 0;

    public BtsInfo(){
    }

    /**
     * A null version leaves all three values at zero.
     */
    public BtsInfo(Messages.Version v){
        this();
        if(v!=null){
            this.cellId = v.major;
            this.lac = v.minor;
            this.signalStrength = v.patch;
        }
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String toString() {
        return "BtsInfo cellId - " + cellId + " Lac - " + lac + " SignalStrength - " + signalStrength;
    }
}
