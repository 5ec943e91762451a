package me.ixnobex.sdk.gatt.events;

/**
 * Posted sticky by GattConnectionController when a user device connects, disconnects or reports a
 * new GATT rssi.
 */
public class GattEvent {

    public enum Type {
        CONNECTED,
        DISCONNECTED,
        RSSI_CHANGED
    }

    private final String mac;
    private final Type type;
    private int rssi;

    public GattEvent(String mac, Type type) {
        this.mac = mac;
        this.type = type;
    }

    public GattEvent(String mac, int rssi) {
        this.mac = mac;
        this.type = Type.RSSI_CHANGED;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public Type getType() {
        return type;
    }

    public int getRssi() {
        return rssi;
    }
}
