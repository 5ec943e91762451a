/*
 * Maps numeric redirect codes to notification texts that are read from app resources when the enum
 * is first loaded, so NotiOneApp.appContext must already be set by then.
 */
package me.ixnobex.enums;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

public enum BeaconRedirect {
    BATTERY_REDIRECT(1, NotiOneApp.appContext.getResources().getString(R.string.notification_check_in_app)),
    MAP_REDIRECT(2, NotiOneApp.appContext.getResources().getString(R.string.notification_redirect_map)),
    FIND_ME_REDIRECT(3, NotiOneApp.appContext.getResources().getString(R.string.notification_redirect_find_me)),
    UNKNOWN(-1, NotiOneApp.appContext.getResources().getString(R.string.notification_check_in_app)),;

    private int redirectNumber;
    private String redirectText;

    BeaconRedirect(int redirectNumber, String redirectText) {
        this.redirectNumber = redirectNumber;
        this.redirectText = redirectText;
    }

    public String getRedirectText() {
        return redirectText;
    }

    /**
     * Scans the constants in order; an unmatched code such as 5 returns UNKNOWN, as does -1, and
     * UNKNOWN shows the same text as BATTERY_REDIRECT.
     */
    public static BeaconRedirect valueOf(int redirectNumber) {
        for (BeaconRedirect t : BeaconRedirect.values()) {
            if (t.getRedirectNumber() == redirectNumber) return t;
        }
        return UNKNOWN;
    }

    public int getRedirectNumber() {
        return redirectNumber;
    }
}
