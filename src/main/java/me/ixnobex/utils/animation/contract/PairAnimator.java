/*
 * Animator that plays two parameter sets at once on its view.
 */
package me.ixnobex.utils.animation.contract;

import me.ixnobex.utils.animation.AnimationParams;

public interface PairAnimator extends ViewAnimator{	
	public void playPair(AnimationParams params, AnimationParams params2);
		
}
