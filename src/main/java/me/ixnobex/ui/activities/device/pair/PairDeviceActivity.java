/*
 * Runs the device pairing screen. On creation it shows the layout and puts a new animation
 * fragment into its container. It takes the instruction fragment from the layout and connects both
 * fragments to one presenter, which is built from the launching intent. Each resume logs a
 * screen-enter report and starts the presenter, and each pause pauses it. As the FinishListener,
 * the activity closes itself when onFinish is called.
 */
package me.ixnobex.ui.activities.device.pair;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.pair.fragments.animations.PairingAnimationFragment;
import me.ixnobex.ui.activities.device.pair.fragments.instructions.PairingInstructionFragment;
import me.ixnobex.ui.activities.device.pair.callbacks.FinishListener;
import me.ixnobex.ui.activities.device.pair.presenter.PairingPresenter;
import me.ixnobex.ui.activities.device.pair.presenter.PairingPresenterContract;

public class PairDeviceActivity extends BaseActivity implements FinishListener{

    private PairingPresenterContract pairingPresenter;
    private PairingAnimationFragment animationFragment;
    private PairingInstructionFragment instructionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_pair);

        setupFragments();
    }

    private void setupFragments() {
        PairingAnimationFragment animationFragment = new PairingAnimationFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.animation_fragment_container, animationFragment);
        // commit() only schedules the replace, so the new fragment is not attached yet; that is
        // why the local instance is kept and used below rather than looked up by id.
        transaction.commit();

        // The instruction fragment must already be declared in activity_device_pair under this id,
        // because findFragmentById returns null when no fragment has it.
        this.instructionFragment = (PairingInstructionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_instruction);
        this.animationFragment = animationFragment;

        initPresenter();
    }

    private void initPresenter() {
        // The activity is passed twice, and both fragments must be assigned before this line
        // because the presenter receives them at construction.
        this.pairingPresenter = new PairingPresenter(this, this, instructionFragment, animationFragment);
        pairingPresenter.readIntentExtras(getIntent());
        pairingPresenter.initialize();
        // The Bluetooth receiver is registered by onStart (from onResume) and unregistered in
        // onPause, so it is not registered here as well.
        instructionFragment.setPresenter(pairingPresenter);
        animationFragment.setPresenter(pairingPresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The report is written on every resume, not just the first, and carries the permissions
        // granted at that moment.
        ReportHelper.getInstance(NotiOneApp.appContext).putPairEvent(PairingEventType.PAIR_VIEW_ENTER, ReportHelper.getGrantedPermissions(NotiOneApp.appContext));
        if (this.pairingPresenter != null) {
            // onStart runs on every return to the screen, matching the onPause call below.
            this.pairingPresenter.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.pairingPresenter != null) {
            this.pairingPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        finish();
    }
}
