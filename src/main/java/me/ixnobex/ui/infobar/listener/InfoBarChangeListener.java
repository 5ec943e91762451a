/*
 * Told when a banner becomes visible or gone, and whether the change should be animated.
 */
package me.ixnobex.ui.infobar.listener;

import me.ixnobex.ui.banner.InfoBarView;

public interface InfoBarChangeListener {
    void onVisibilityChanged(int state,InfoBarView infoBarView, boolean animated);
}
