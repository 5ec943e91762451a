/*
 * Shows the battery tutorial's intro text and a pulsing arrow that the user taps to move on. A
 * presenter pushes text through showDescription, sometimes before the views exist. In that case
 * the text is held and then applied in onCreateView. The arrow animator is created in
 * onCreateView, started and stopped with onResume and onPause, and detached from its view when the
 * arrow is tapped.
 */
package me.ixnobex.ui.activities.device.info.tutorial.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.PresenterContract;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.TutorialView;
import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.SingleAnimator;
import me.ixnobex.utils.animation.driver.SingleAnimationController;

public class BatteryTutorialIntroFragment extends Fragment implements TutorialView {

    String pendingIntroText = "";

    private SingleAnimator arrowAnimator;
    private PresenterContract presenter;
    @BindView(R.id.arrowImage)
    public FrameLayout frameLayoutArrow;

    @BindView(R.id.textViewIntroText)
    TextView textViewIntroText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_tutorial_intro, container, false);
        // The instance is kept across configuration changes, so its fields persist, but
        // onCreateView still inflates and binds fresh views each time.
        setRetainInstance(true);
        ButterKnife.bind(this, view);
        // Runs after binding, so textViewIntroText is set and any text held by showDescription now
        // reaches the TextView.
        showDescription(pendingIntroText);
        // A new animator is made on every view creation, replacing the previous one.
        arrowAnimator = new SingleAnimationController();
        arrowAnimator.start();
        startArrowAnimation();

        return view;
    }

    @OnClick(R.id.frameArrow)
    public void onArrowClicked() {
        // attachPresenter must have run before the first tap, because presenter is used without a
        // null check.
        presenter.onArrowClicked();
        arrowAnimator.stop();
        // Stops the animator, then clears its view so it no longer holds the arrow.
        arrowAnimator.setView(null);
    }

    @Override
    public void attachPresenter(PresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDescription(String description) {
        if (textViewIntroText == null) {
            // views are not bound yet, the text is shown in onCreateView
            pendingIntroText = description;
        } else {
            // A null description leaves the current text unchanged; other text is parsed as HTML
            // before display.
            if (description != null) {
                textViewIntroText.setText(Html.fromHtml(description));
            }
        }
    }

    private void startArrowAnimation() {
        arrowAnimator.setView(frameLayoutArrow);
        AnimationParams arrowParams = new AnimationParams(1f, 1.2f, 1000, 100, true);
        arrowParams.setRepeatDelay(2000);
        arrowAnimator.playTween(arrowParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until onCreateView has created the animator.
        if (arrowAnimator != null) {
            arrowAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (arrowAnimator != null) {
            arrowAnimator.stop();
        }
    }

}
