/*
 * Maps scan and location source kinds to fixed integer codes and back; valueOf returns UNKNOWN for
 * any code that matches no constant, such as 9 or -1.
 */
package me.ixnobex.sdk.scan;

public enum ScanSource {
    UNKNOWN(0),
    LOCATION_MANAGER_NETWORK(1),
    LOCATION_MANAGER_GPS(2),
    LOCATION_MANAGER_PASSIVE(3),
    GOOGLE_SINGLE(4),
    GOOGLE_LISTENING(5),
    LOST_SINGLE(6),
    TIMEOUT_COARSE(7),
    TIMEOUT_FINE(8);

    private int value;

    ScanSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ScanSource valueOf(int value) {
        for (ScanSource source : ScanSource.values()) {
            if (source.getValue() == value) {
                return source;
            }
        }
        return UNKNOWN;
    }
}
