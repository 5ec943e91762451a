/*
 * Builds one Android Animation from the settings held in an AnimationParams.
 */
package me.ixnobex.utils.animation.contract;

import android.view.animation.Animation;

import me.ixnobex.utils.animation.AnimationParams;

public interface AnimationFactory {
	public Animation create(AnimationParams params);
}
