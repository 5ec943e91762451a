/*
 * Holds the UUIDs of the supported services. isSupported checks a UUID string against them without
 * regard to case, and null or unmatched input gives false.
 */
package me.ixnobex.sdk.gatt.enums;

public enum GattService {

    PLAY_SOUND_SERIVCE("00001523-1212-efde-1523-785feabcd123"),
    BEACON_CONFIG("955a1523-0fe2-f5aa-a094-84b8d4f3e8ad"),
    ;

    String serviceUUID;

    GattService(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public static boolean isSupported(String serviceUUID) {
        boolean isSupported = false;
        for (GattService gattService : values()) {
            if (gattService.serviceUUID.equalsIgnoreCase(serviceUUID)) {
                isSupported = true;
                break;
            }
        }
        return isSupported;
    }
}
