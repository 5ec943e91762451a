/*
 * Global mutable state: last known location and report-collection flag.
 */
package me.ixnobex.sdk.common;

import android.location.Location;

public class CommonData {

    public static Location LAST_KNOWN_LOCATION = null;

    public static boolean REPORT_COLLECT_ENABLED = false;
}
