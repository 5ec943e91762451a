/*
 * Getter and setter pairs for a beacon's integer state and active flag.
 */
package me.ixnobex.sdk.model;

public interface IBeaconState {
    public void setState(int state);
    public void setActive(boolean active);
    public int getState();
    public boolean isActive();
}
