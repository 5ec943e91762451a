package me.ixnobex.sdk.logs.report.enums;

/**
 * Pairing events passed to ReportLogger.putPairEvent and stored by ReportDatabase.
 */
public enum PairingEventType {
    NO_BEACONS_IN_PAIR_MODE,
    MODE_CHANGED_TO_PAIRMODE,
    EXIT_FROM_PAIR_MODE,
    BEACON_DAMAGED,
    PAIR_STEP_CHANGED,
    PAIR_VIEW_ENTER,
    PAIR_VIEW_EXIT
}
