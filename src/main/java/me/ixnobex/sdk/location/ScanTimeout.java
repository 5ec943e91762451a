/*
 * Timeout choices passed to the location strategies' start methods.
 */
package me.ixnobex.sdk.location;

public enum ScanTimeout {
    COARSE_SHORT_TIMEOUT,
    FINE_LONG_TIMEOUT,
    FINE_SHORT_TIMEOUT

}
