/*
 * Presenter that links the tutorial view to a navigation callback: arrow clicks go straight to the
 * navigator, and an intent carrying a Beacon extra sets the view's description.
 */
package me.ixnobex.ui.activities.device.info.tutorial.presenters;

import android.content.Intent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.NavigationListener;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.PresenterContract;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.TutorialView;

public class TutorialPresenter implements PresenterContract {

    private TutorialView view;
    private NavigationListener navigator;

    public TutorialPresenter(NavigationListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void attachView(TutorialView view) {
        // Registers both ways; it must run before setIntent, which uses the view.
        view.attachPresenter(this);
        this.view = view;
    }

    @Override
    public void onArrowClicked() {
        navigator.navigateNext();
    }

    @Override
    public void setIntent(Intent intent) {
        if (intent.hasExtra(Beacon.EXTRA_NAME)) {
            // The Beacon's name becomes the argument of the intro description format string.
            Beacon beacon = (Beacon) intent.getExtras().getSerializable(Beacon.EXTRA_NAME);
            view.showDescription(
                    String.format(NotiOneApp.appContext.getResources().getString(
                            R.string.battery_tutorial_intro_desc), beacon.getName()));
        }
    }
}
