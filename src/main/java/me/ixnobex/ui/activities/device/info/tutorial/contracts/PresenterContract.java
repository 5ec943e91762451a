/*
 * Presenter side of the tutorial: it takes its view, arrow clicks and the launching intent.
 */
package me.ixnobex.ui.activities.device.info.tutorial.contracts;

import android.content.Intent;

public interface PresenterContract {
    void attachView(TutorialView view);

    void onArrowClicked();

    void setIntent(Intent intent);
}
