/*
 * A plain two-valued on/off switch state with no attached data.
 */
package me.ixnobex.sdk.scan;

public enum SwitchState {
    ON, OFF
}
