package me.ixnobex.sdk.scan;

/**
 * Types of scan mode
 */
public enum ScanState {
    /**
     * Only two states; there is no intermediate starting or stopping state.
     */
    SCANNING,
    STOPPED
}
