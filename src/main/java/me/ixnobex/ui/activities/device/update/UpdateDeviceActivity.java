/*
 * Runs the device firmware update screen, swapping fragments in one container as the update moves
 * on: a get-closer screen first, then progress, then a success or error result. An UpdatePresenter
 * created in onCreate drives it through the UpdateView callbacks. Each onResume starts an update
 * from the current intent and each onPause stops it, so leaving and returning restarts the
 * request. Fragments are created once and reused, and progress and name updates reach the screen
 * only after showInProgress has built the progress fragment.
 */
package me.ixnobex.ui.activities.device.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import me.ixnobex.R;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.update.fragments.GetCloserFragment;
import me.ixnobex.ui.activities.device.update.fragments.UpdateDeviceProgressFragment;
import me.ixnobex.ui.activities.device.update.fragments.UpdateDeviceResultFragment;
import me.ixnobex.ui.activities.device.update.presenter.UpdateIntentCallbacks;
import me.ixnobex.ui.activities.device.update.presenter.UpdatePresenter;
import me.ixnobex.ui.activities.device.update.view.UpdateView;

public class UpdateDeviceActivity extends BaseActivity implements UpdateView {

    private GetCloserFragment mainFragment;
    private UpdateDeviceProgressFragment progressFragment;
    private UpdateDeviceResultFragment resultFragment;

    private UpdateIntentCallbacks presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_update);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.hideOverflowMenu();
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just called; this
        // shows the up arrow that is handled as android.R.id.home below.
        actionBar.setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(" ");

        // showMainFragment creates mainFragment, which showBeacon later writes to, so it runs
        // before the presenter is built.
        showMainFragment();

        presenter = new UpdatePresenter(this);

    }

    /**
     * The notification opens this screen with SINGLE_TOP; a new request replaces the launching
     * intent, so the next onResume starts from it.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override protected void onResume() {
        super.onResume();
        // getIntent returns the latest intent stored by onNewIntent, so a resume after a new
        // request starts that request.
        presenter.startUpdateFromIntent(getIntent());
    }

    @Override protected void onPause() {
        super.onPause();
        // Pairs with the start in onResume, so each start is matched by a stop when the screen
        // leaves the foreground.
        presenter.stopUpdate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts like the back key.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void showMainFragment() {
        // The same instance is reused, so retry and continueUpdate return to the fragment that
        // showBeacon filled in.
        if (mainFragment == null) {
            mainFragment = new GetCloserFragment();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragments_container, mainFragment);
        fragmentTransaction.commit();
    }

    @Override public void showSuccess() {
        Bundle args = new Bundle();
        // MODE_KEY set to true asks the result fragment for its success form; showError passes
        // false.
        args.putBoolean(UpdateDeviceResultFragment.MODE_KEY, true);
        if (resultFragment == null) {
            resultFragment = new UpdateDeviceResultFragment();
        }
        // The one result fragment is reused; its arguments are replaced before it is placed again.
        resultFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragments_container, resultFragment);
        fragmentTransaction.commit();
    }

    @Override public void showError() {
        Bundle args = new Bundle();
        args.putBoolean(UpdateDeviceResultFragment.MODE_KEY, false);
        if (resultFragment == null) {
            resultFragment = new UpdateDeviceResultFragment();
        }
        resultFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragments_container, resultFragment);
        fragmentTransaction.commit();
    }

    @Override public void updateProgress(int progress) {
        // Progress is dropped until showInProgress has created the progress fragment.
        if (progressFragment != null) {
            progressFragment.setProgress(progress);
        }
    }

    @Override public void setDeviceName(String name) {
        if (progressFragment != null) {
            progressFragment.setDeviceName(name);
        }
    }

    @Override public void retry() {
        // Returns to the get-closer screen before asking the presenter to try again.
        showMainFragment();
        presenter.retry();
    }

    @Override public void continueUpdate() {
        showMainFragment();
        presenter.continueUpdate();
    }

    @Override public void showInProgress() {
        if (progressFragment == null) {
            progressFragment = new UpdateDeviceProgressFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragments_container, progressFragment);
        fragmentTransaction.commit();
    }

    @Override public void showNothingToUpdate() {
        // Leaves through BaseActivity's goBack, passing null.
        goBack(null);
    }

    @Override public void showBeacon(BeaconToUpdate beaconToUpdateIntent) {
        // Only the beacon's name is shown, as the get-closer fragment's description; onCreate has
        // already set mainFragment.
        mainFragment.setDescription(beaconToUpdateIntent.getName());

    }
}
