/*
 * Operations the free-notification start presenter can call on its screen, on top of the shared
 * GetFreeNotiView ones.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.getfreestartfragment;

import me.ixnobex.ui.activities.getfreenoti.fragment.GetFreeNotiView;

public interface GetFreeNotiStartView extends GetFreeNotiView {

    void showGiftImage();

    void setContent( String fillText, String buttonText );

    void showNoGift( String noti );
}
