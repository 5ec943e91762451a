/*
 * Runs the battery tutorial, starting with an intro fragment tied to a TutorialPresenter and
 * adding a pager fragment when navigateNext is called. Both fragments go into the same container,
 * and the close button finishes the activity.
 */
package me.ixnobex.ui.activities.device.info.tutorial;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.NavigationListener;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.PresenterContract;
import me.ixnobex.ui.activities.device.info.tutorial.fragments.BatteryTutorialIntroFragment;
import me.ixnobex.ui.activities.device.info.tutorial.fragments.BatteryTutorialPagerFragment;
import me.ixnobex.ui.activities.device.info.tutorial.presenters.TutorialPresenter;

public class BatteryExchangeTutorialActivity extends BaseActivity implements NavigationListener {

    private PresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_tutorial);
        ButterKnife.bind(this);
        presenter = new TutorialPresenter(this);
        // The intro fragment is attached to the presenter before the intent is passed on; commit
        // is asynchronous, so the fragment's own views may not exist yet when the presenter
        // receives them.
        showIntroFragment();
        presenter.setIntent(getIntent());
    }

    private void showIntroFragment() {
        BatteryTutorialIntroFragment fragment = new BatteryTutorialIntroFragment();
        presenter.attachView(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragments_container, fragment);
        transaction.commit();
    }

    @OnClick(R.id.closeLayout)
    public void onCloseCLicked() {
        finish();
    }

    @Override
    public void navigateNext() {
        BatteryTutorialPagerFragment fragment = new BatteryTutorialPagerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_fragment_transition_2, R.anim.bottom_fragment_transition);
        // add rather than replace stacks the pager over the intro, which stays in the container
        // underneath; the transaction is not put on the back stack.
        transaction.add(R.id.fragments_container, fragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
}
