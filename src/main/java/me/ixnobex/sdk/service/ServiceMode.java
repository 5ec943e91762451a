/*
 * Service modes carried in start intents under EXTRA_BUNDLE, with two rules for how one mode
 * relates to another.
 */
package me.ixnobex.sdk.service;

public enum ServiceMode {
    DEFAULT,
    DEFAULT_APP,
    DEFAULT_APP_BLUETOOTH,
    STOP,
    RESTART,
    BROADCAST_PAIRING,
    CHARGING,
    LOW_BATTERY,
    NOTI_ONE,
    BATTERY_SAVE,
    NOT_CHANGED,
    STOP_PERMANENTLY,
    BATTERY_TOO_MUCH_CONSUMPTION,
    SYSTEM_LOW_MEMORY,
    TEMOPORARY_COUNTINOUS_SCANNING,
    UNKNOWN,
    FIND_DEVICE,

    /* old one can be changed without exclusion */
    FORCE_CHANGE;

    public static final String EXTRA_BUNDLE = "me.ixnobex.sdk.service.control.mode.ServiceMode";

    /**
     * False for the ten listed constants; true for the other eight: DEFAULT, DEFAULT_APP,
     * DEFAULT_APP_BLUETOOTH, CHARGING, LOW_BATTERY, BATTERY_SAVE, NOT_CHANGED and UNKNOWN.
     */
    public boolean isModifiable() {
        return
                !equals(STOP)
                        && !equals(STOP_PERMANENTLY)
                        && !equals(BATTERY_TOO_MUCH_CONSUMPTION)
                        && !equals(SYSTEM_LOW_MEMORY)
                        && !equals(NOTI_ONE)
                        && !equals(BROADCAST_PAIRING)
                        && !equals(RESTART)
                        && !equals(FIND_DEVICE)
                        && !equals(FORCE_CHANGE)
                        && !equals(TEMOPORARY_COUNTINOUS_SCANNING);
    }

    /**
     * A FIND_DEVICE or BROADCAST_PAIRING receiver returns true only for FORCE_CHANGE. A
     * TEMOPORARY_COUNTINOUS_SCANNING receiver returns false for the three DEFAULT modes, and every
     * other receiver returns true. For example, BROADCAST_PAIRING.canReplace(DEFAULT) is false and
     * STOP.canReplace(DEFAULT) is true.
     */
    public boolean canReplace(ServiceMode mode) {
        return (equals(FIND_DEVICE) && (mode.equals(FORCE_CHANGE))) ||
                (!(equals(FIND_DEVICE)) &&
                ((equals(BROADCAST_PAIRING) && (mode.equals(FORCE_CHANGE))) ||
                (!(equals(BROADCAST_PAIRING)) &&
                !(equals(TEMOPORARY_COUNTINOUS_SCANNING) && (mode == DEFAULT || mode == DEFAULT_APP || mode == DEFAULT_APP_BLUETOOTH)))));
    }
}
