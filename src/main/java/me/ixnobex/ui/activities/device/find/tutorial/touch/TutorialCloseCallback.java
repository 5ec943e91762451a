/*
 * Single callback invoked when a tutorial touch should close it.
 */
package me.ixnobex.ui.activities.device.find.tutorial.touch;

public interface TutorialCloseCallback {
    void close();
}
