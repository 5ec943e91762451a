/*
 * Animation calls that a tutorial page offers the pager adapter: paired plays, a frame animation,
 * page setup, and stopping whatever is running.
 */
package me.ixnobex.ui.activities.device.info.tutorial.contracts;

import me.ixnobex.utils.animation.AnimationParams;

public interface StepAnimationView {
    void animateLeft(final AnimationParams params, final AnimationParams params2);

    void animateRight(final AnimationParams params, final AnimationParams params2);

    void playDrawableAnimation(final AnimationParams params);

    void setPage(final int position);

    void clearAnimation();
}
