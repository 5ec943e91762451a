/*
 * Supplies the tutorial's steps and accepts the current page and touch events.
 */
package me.ixnobex.ui.activities.device.info.tutorial.presenters;

import android.view.MotionEvent;

import java.util.ArrayList;

import me.ixnobex.ui.activities.device.info.tutorial.pages.Step;

public interface StepSource {
    void setCurrentPage(int position);

    void onTouch(int position, MotionEvent event);

    ArrayList<Step> getSteps();
}
