/*
 * Shows the phone-and-watch animation on the update screen, with green arrow images replacing the
 * ones in the layout. onCreateView binds the views and moves the watch and phone by subtracting
 * dimension values from their margins. It then starts a loop on handler that every 2000 ms shows
 * the arrows and slides their row 80 px left. stopAnimation hides the arrows and cancels the loop;
 * onDestroyView runs it before the views are unbound.
 */
package me.ixnobex.ui.activities.device.update.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.R;

public class GetCloserAnimationFragment extends Fragment {

    @BindView(R.id.imageViewWatch)
    ImageView imageViewWatch;
    @BindView(R.id.frameLayoutPhone)
    FrameLayout frameLayoutPhone;
    @BindView(R.id.imageViewArrows1)
    ImageView imageViewArrows1;
    @BindView(R.id.imageViewArrows2)
    ImageView imageViewArrows2;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the fragment;
     * both scheduling and cancelling of animationRunnable go through it.
     */
    private android.os.Handler handler = new android.os.Handler();
    private final android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());


    private Unbinder unbinder;
    private TranslateAnimation translateAnimation;
    private Runnable animationRunnable;

    @BindView(R.id.linearLayoutArrows)
    LinearLayout linearLayoutArrows;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_device_pair_animation, container, false);
        unbinder = ButterKnife.bind(this, v);
        // use the update specific arrow images instead of the ones from the layout
        imageViewArrows1.setImageResource(R.drawable.anim_device_4_green);
        imageViewArrows2.setImageResource(R.drawable.anim_device_3_green);
        this.adjustLayoutMargins();
        this.scheduleArrowAnimation();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come before unbind: stopArrowAnimation touches the arrow views, which unbind sets
        // to null, and a still queued runnable would otherwise run animateArrows on those null
        // fields.
        this.stopAnimation();
        unbinder.unbind();
    }

    public void stopAnimation(){
        this.stopArrowAnimation();
    }

    private void adjustLayoutMargins() {

        FrameLayout.LayoutParams watchMargins = (FrameLayout.LayoutParams) imageViewWatch.getLayoutParams();
        // getDimension returns pixels as a float and the cast truncates. The view is freshly
        // inflated on each onCreateView, so the subtraction starts from the layout's own margins.
        watchMargins.rightMargin = (int) (watchMargins.rightMargin - getResources().getDimension(R.dimen.choose_device_watch_right_margin));
        watchMargins.bottomMargin = (int) (watchMargins.bottomMargin - getResources().getDimension(R.dimen.choose_device_watch_bottom_margin));

        imageViewWatch.setLayoutParams(watchMargins);

        FrameLayout.LayoutParams phoneMargins = (FrameLayout.LayoutParams) frameLayoutPhone.getLayoutParams();
        phoneMargins.bottomMargin = (int) (phoneMargins.bottomMargin - getResources().getDimension(R.dimen.choose_device_phone_bottom_margin));
        frameLayoutPhone.setLayoutParams(phoneMargins);
    }

    private void stopArrowAnimation() {
        imageViewArrows1.setVisibility(View.INVISIBLE);
        imageViewArrows2.setVisibility(View.INVISIBLE);
        // The null checks cover a stop before scheduleArrowAnimation has run.
        if (handler!=null && animationRunnable!=null){
            handler.removeCallbacks(animationRunnable);
        }

    }

    private void scheduleArrowAnimation() {
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                animateArrows();
                // Reposts itself, so the slide repeats every 2000 ms, matching its duration, until
                // stopArrowAnimation removes the callback.
                handler.postDelayed(this, 2000);
            }
        };
        // Zero delay still goes through the queue, so the first run comes after onCreateView has
        // returned.
        handler.postDelayed(animationRunnable, 0);
    }

    private void animateArrows() {
        imageViewArrows1.setVisibility(View.VISIBLE);
        imageViewArrows2.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams previousMargins = (FrameLayout.LayoutParams) linearLayoutArrows.getLayoutParams();
        // Resetting undoes the shift that onAnimationEnd left from the previous cycle; without it
        // rightMargin would grow 80, 160, 240 and so on.
        previousMargins.rightMargin = 0;
        previousMargins.leftMargin = 0;
        linearLayoutArrows.setLayoutParams(previousMargins);
        translateView(linearLayoutArrows, 2000, -80);

        List<ImageView> drawables = new ArrayList<>();
        drawables.add(imageViewArrows1);
        drawables.add(imageViewArrows2);
    }

    /**
     * offsetForwards is used as the duration in ms and offsetBackward as the x distance in pixels;
     * from animateArrows that is 2000 ms and -80 px.
     */
    private void translateView(final View view, int offsetForwards, final int offsetBackward){
        translateAnimation= new TranslateAnimation(0,offsetBackward,0,0);
        translateAnimation.setDuration(offsetForwards);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                final FrameLayout.LayoutParams previousMargins = (FrameLayout.LayoutParams) view.getLayoutParams();
                // A TranslateAnimation only moves the drawing, so the view would jump back at the
                // end; adding the distance to rightMargin keeps the layout shifted, e.g. -80 on a
                // reset margin of 0 gives 80.
                previousMargins.rightMargin = (-1)*offsetBackward + previousMargins.rightMargin;
                view.setLayoutParams(previousMargins);
            }
        });
        view.startAnimation(translateAnimation);
    }

}
