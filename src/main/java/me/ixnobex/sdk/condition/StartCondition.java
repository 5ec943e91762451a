/*
 * A single check, asked on demand, of whether starting is allowed.
 */
package me.ixnobex.sdk.condition;

public interface StartCondition {

    boolean canStart();
}
