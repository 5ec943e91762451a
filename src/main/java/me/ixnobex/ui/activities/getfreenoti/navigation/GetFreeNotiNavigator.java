/*
 * Host contract: show a fragment tagged by a type string, close the screen, and take a root view
 * for touch handling.
 */
package me.ixnobex.ui.activities.getfreenoti.navigation;

import android.support.v4.app.Fragment;
import android.view.View;

public interface GetFreeNotiNavigator {

    void showFragment(Fragment fragment, String type);
    void close();

    void setOnTouchViewRoot(View rootView);
}
