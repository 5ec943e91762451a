/*
 * Reports whether an object may be combined and lets it be reset.
 */
package me.ixnobex.sdk.model;

public interface ICombinable {
    public boolean isCombinable();
    public void reset();
}
