/*
 * Event object bundling a pairing type with the beacon list it applies to.
 */
package me.ixnobex.sdk.service.pairing.event;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;

public class PairingEvent {
    List<IBeacon> beaconList;
    Type type;

    /**
     * Stores the list reference as given, and getBeaconList returns that same list.
     */
    public PairingEvent(Type type, List<IBeacon> beaconList) {
        this.type = type;
        this.beaconList = beaconList;
    }

    public List<IBeacon> getBeaconList() {
        return beaconList;
    }

    public Type getType() {
        return type;
    }


    public int getRssiForMac(String lastPairedDeviceMac) {
        return 0;
    }

    /**
     * Linear scan of the event's list, returning the first beacon whose MAC address equals the
     * argument exactly, or null when none does.
     */
    public IBeacon getBeaconWithMac(String lastPairedDeviceMac) {
        for (IBeacon b : beaconList) {
            if (b.getMacAddress().equals(lastPairedDeviceMac)) {
                return b;
            }
        }
        return null;
    }

    public static enum Type {
        PAIR_FLAG,
        PAIR_FLAG_NOTIONE_PLAY,
        PAIR_VOUCHER_FLAG,
        PAIR_VOUCHER_FLAG_NOTIONE_PLAY,
        NOTI_BEACON
    }

}
