/*
 * Animator for one parameter set, played as a tween or over frame drawables.
 */
package me.ixnobex.utils.animation.contract;

import me.ixnobex.utils.animation.AnimationParams;

public interface SingleAnimator extends ViewAnimator{
	
	public void playFrames(int id, AnimationParams params);

	public void playTween(AnimationParams params);
}
