/*
 * Callback pair that receives informational and error log messages.
 */
package me.ixnobex.sdk.logs.listener;

public interface LogListener {
    public void onInfo(String message);
    public void onError(String message);
}
