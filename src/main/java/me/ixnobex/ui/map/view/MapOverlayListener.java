/*
 * Declares the callbacks for when the map becomes ready and when its visibility changes, with or
 * without animation.
 */
package me.ixnobex.ui.map.view;

public interface MapOverlayListener {

    void onMapReady();

    void onVisibilityChanged(boolean visible, boolean animate);
}
