/*
 * One tutorial page: a fragment that draws a Step's images, step number, title, subtitle and
 * selected page dot, and runs the animations the pager adapter requests. newInstance packs the
 * Step into the argument bundle; onCreateView inflates the layout and calls setPage, which reads
 * those arguments back. The top image that setPage finds is the view both animators are bound to,
 * so the animators are created lazily once it exists. Animations stop on pause and through
 * clearAnimation, and onResume restarts only the step animator.
 */
package me.ixnobex.ui.activities.device.info.tutorial.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.device.info.tutorial.contracts.StepAnimationView;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.PairAnimator;
import me.ixnobex.utils.animation.contract.SingleAnimator;
import me.ixnobex.utils.animation.driver.PairAnimationController;
import me.ixnobex.utils.animation.driver.SingleAnimationController;

public class StepFragment extends Fragment implements StepAnimationView{
    /**
     * Each page keeps its own top image and position; setPage fills them.
     */
    public ImageView topImage;
    /**
     * Last position passed to setPage; it is stored even before the view is inflated.
     */
    private int position = 0;
    /**
     * Null until onCreateView runs; setPage only touches views when this is set.
     */
    LinearLayout rootView;
    /**
     * Both animators are created on first use and bound to topImage.
     */
    PairAnimator stepAnimator;
    SingleAnimator drawableAnimator;

    /**
     * Copies the step's fields into arguments under fixed keys, so the page can be rebuilt from
     * the bundle alone when the framework recreates the fragment.
     */
    public static Fragment newInstance(int position, Step animation) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putInt("image", animation.getImageRes());
        args.putString("title", animation.getTitle());
        args.putString("subtitle", animation.getSubtitle());
        args.putInt("imageTop", animation.getImageTopRes());

        Fragment fragment = Fragment.instantiate(NotiOneApp.appContext,
                StepFragment.class.getName(), args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }

        final int pos = getArguments().getInt("pos");
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_battery_tutorial_page, container, false);

        // setPage must run before ensureAnimators because it assigns topImage, the view the step
        // animator is bound to.
        setPage(pos);
        ensureAnimators();

        return rootView;
    }

    /**
     * Creates the step animator only once, so later calls keep the first topImage binding.
     */
    private void ensureAnimators(){
        if (stepAnimator==null){
            stepAnimator = new PairAnimationController();
            stepAnimator.setView(topImage);
        }
    }


    @Override
    public void animateLeft(final AnimationParams as1, final AnimationParams as2) {
        ensureAnimators();
        // Nothing plays unless both parameters are given.
        if (as1 != null && as2 != null){
            stepAnimator.playPair(as1, as2);
        }
    }

    /**
     * Same body as animateLeft; the direction comes only from the parameters the adapter passes
     * in.
     */
    @Override
    public void animateRight(final AnimationParams as1, final AnimationParams as2) {
        ensureAnimators();
        if (as1 != null && as2 != null){
            stepAnimator.playPair(as1, as2);
        }
    }

    @Override
    public void playDrawableAnimation(final AnimationParams params) {
        // On the first call the frame controller is created, started and bound to topImage; later
        // calls reuse it and replay the same fixed frame drawable with new parameters.
        if (drawableAnimator==null){
            drawableAnimator = new SingleAnimationController();
            drawableAnimator.start();
            drawableAnimator.setView(topImage);
        }
        drawableAnimator.playFrames(R.drawable.battery_tutorial_step_6_anim, params);
    }

    @Override
    public void setPage(int position) {
        // Stored before the view check, so a call made before inflation still records the
        // position.
        this.position = position;

        if (rootView != null) {
            ImageView image = (ImageView) rootView.findViewById(R.id.imageViewStepIcon);
            image.setImageResource(getArguments().getInt("image"));
            Logger.debug("BattA1a  on createview  " + position);

            topImage = (ImageView) rootView.findViewById(R.id.imageViewStepIconTop);
            topImage.setImageResource(getArguments().getInt("imageTop"));
            // The fourth and fifth pages, positions 3 and 4, hide the top image.
            if (position == 3 || position == 4)
                topImage.setVisibility(View.INVISIBLE);
            TextView stepNo = (TextView) rootView.findViewById(R.id.textViewStepNo);
            // The shown number is one-based: position 0 reads as the step label followed by 1.
            stepNo.setText(NotiOneApp.appContext.getResources().getString(R.string.battery_tutorial_step)
                    + (position + 1));

            TextView title = (TextView) rootView.findViewById(R.id.title_header);
            title.setText(Html.fromHtml(getArguments().getString("title")));

            TextView struntitle = (TextView) rootView.findViewById(R.id.title_description);
            struntitle.setText(getArguments().getString("subtitle"));

            // Dot ids are looked up by name, one-based: position 2 resolves "page_indicator_3",
            // and each page marks only its own dot as selected.
            int pageIndicatorId = getResources()
                    .getIdentifier("page_indicator_" + (position + 1),
                            "id", NotiOneApp.appContext.getPackageName());

            ImageView pageIndicator = (ImageView) rootView.findViewById(pageIndicatorId);
            pageIndicator.setImageResource(R.drawable.selected_dot);
        }
    }

    @Override
    public void clearAnimation() {
        // Either animator may still be null if this page never animated, hence the checks.
        if (stepAnimator !=null){
            stepAnimator.stop();
        }
        if (drawableAnimator !=null) {
            drawableAnimator.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the step animator is restarted here, not the frame animator.
        if (stepAnimator != null)
            stepAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both animators whenever the page leaves the foreground.
        clearAnimation();
    }
}
