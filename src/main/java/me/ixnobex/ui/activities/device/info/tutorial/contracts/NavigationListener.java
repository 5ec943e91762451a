/*
 * Callback the presenter calls on an arrow click to advance.
 */
package me.ixnobex.ui.activities.device.info.tutorial.contracts;

public interface NavigationListener {
    void navigateNext();
}
