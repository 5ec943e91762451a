/*
 * Source of the six tutorial steps, built as a new list on each getSteps call from drawable ids
 * and strings resolved through the application context. It also stores the current page it is told
 * about.
 */
package me.ixnobex.ui.activities.device.info.tutorial.pages;

import android.view.MotionEvent;

import java.util.ArrayList;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.device.info.tutorial.presenters.StepSource;

public class StepSourceImpl implements StepSource {
    /**
     * Set by setCurrentPage; 0 by default.
     */
    int currentPage;

    @Override
    public void onTouch(int position, MotionEvent event) {
        // touch input is ignored on this view
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public ArrayList<Step> getSteps() {

        ArrayList<Step> steps = new ArrayList<>();
        // The first step has no top image (0) and an empty subtitle.
        steps.add(new Step(R.drawable.battery_tutorial_step1, 0,
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_title_step1),
                ""));
        steps.add(new Step(R.drawable.battery_tutorial_step2, R.drawable.battery_tutorial_step4,
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_title_step2),
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_subtitle_step2)));
        // Steps three and four share both images, as do steps two and five; the fragment hides the
        // top image on the fourth and fifth pages.
        steps.add(new Step(R.drawable.battery_tutorial_step3, R.drawable.battery_step_3_a,
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_title_step3),
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_subtitle_step3)));
        steps.add(new Step(R.drawable.battery_tutorial_step3, R.drawable.battery_step_3_a,
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_title_step4),
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_subtitle_step4)));
        steps.add(new Step(R.drawable.battery_tutorial_step2, R.drawable.battery_tutorial_step4,
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_title_step5),
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_subtitle_step5)));
        // The last step has no main image (0), only the top image, and an empty subtitle; the
        // adapter plays its frame animation on this page.
        steps.add(new Step(0, R.drawable.battery_tutorial_step4,
                NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_title_step6),
                ""));

        return steps;
    }
}
