/*
 * Mutable set of animation settings that the factories read when they build an Animation and that
 * the controllers write their listeners into. The constructor fills the from and to values, the
 * duration, the delay and the repeat flag. Reverse, repeat delay and the listener stay false, zero
 * and null until their setters run. The factories read fromAlpha and toAlpha as opacity, as a
 * scale factor or as a horizontal pixel offset, depending on which factory builds the animation.
 */
package me.ixnobex.utils.animation;

import android.view.animation.Animation;

public class AnimationParams {

	private float fromAlpha;
	private float toAlpha ;
	private int duration;
	/**
	 * Start offset in milliseconds before the first cycle; the alpha and translate factories apply
	 * it, the scale factory does not.
	 */
	private int delay;
	private boolean repeat;
	private int repeatMode;
	private boolean reverse;
	private Animation.AnimationListener animationListener;
	/**
	 * Controller listeners set this, in milliseconds, as the animation's start offset each time it
	 * repeats.
	 */
	private int repeatDelay;
	
	public AnimationParams(float fromAlpha, float toAlpha, int duration,
			int delay, boolean repeat) {
		super();
		this.setFromAlpha(fromAlpha);
		this.setToAlpha(toAlpha);
		this.setDuration(duration);
		this.setDelay(delay);
		this.setRepeat(repeat);
	}

	public float getFromAlpha() {
		return fromAlpha;
	}

	public void setFromAlpha(float fromAlpha) {
		this.fromAlpha = fromAlpha;
	}

	public float getToAlpha() {
		return toAlpha;
	}

	public void setToAlpha(float toAlpha) {
		this.toAlpha = toAlpha;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public boolean isRepeat() {
		return repeat;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public int getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public Animation.AnimationListener getAnimationListener() {
		return animationListener;
	}

	public void setAnimationListener(Animation.AnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	public int getRepeatDelay() {
		return repeatDelay;
	}

	public void setRepeatDelay(int repeatDelay) {
		this.repeatDelay = repeatDelay;
	}
	
	
}
