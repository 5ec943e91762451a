/*
 * Source-retained int constants naming three connection modes: GATT, NORMAL and NONE.
 */
package me.ixnobex.services.find.rssi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConnectionMode {
    int GATT = 0;
    int NORMAL = 1;
    int NONE = 2;
}
