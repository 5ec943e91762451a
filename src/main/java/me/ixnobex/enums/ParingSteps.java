package me.ixnobex.enums;

/**
 * Enum for keeping states of Pairing progress
 */
public enum ParingSteps {
    /**
     * Declaration order sets the ordinals, so reordering changes ordinal() and compareTo results.
     */
    DFU_MODE, BEACON_BROKEN, STARTLOADING, FOUNDBEACON, PAIRING_FLAG_DETECTED_SENDING, SUCCESS, MAC_ALREADY_IN_USE, CANNOT_PAIRED, CONNECTION_ERROR, PAIRED_ERROR, FINISH_PROCESS, INVALID_VOUCHER, INUSE_VOUCHER, ADD_VOUCHER
}
