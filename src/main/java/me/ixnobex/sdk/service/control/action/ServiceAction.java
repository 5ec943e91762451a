/*
 * Defines twelve action constants plus EXTRA_BUNDLE, a string key whose value equals this enum's
 * own fully qualified class name.
 */
package me.ixnobex.sdk.service.control.action;

public enum ServiceAction {

    SETINGS_ACTION,

    SAVE_CHECKING_MESSAGE,

    UPDATE_FIRMWARE,

    GATT_CONNECT,

    LOGOUT,

    SEARCH_BEACONS,

    STOP_SEARCH_BEACONS,

    STOP_UPDATE_FIRMWARE,

    CONTINUE_UPDATE_FIRMWARE,

    FIND_BEACON_REQUEST,

    FIND_BEACON_CANCEL,

    RESTART_BLUETOOTH;


    public final static String EXTRA_BUNDLE = "me.ixnobex.sdk.service.control.action.ServiceAction";

}
