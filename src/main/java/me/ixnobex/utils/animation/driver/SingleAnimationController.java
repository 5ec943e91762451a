/*
 * Drives a scale pulse on one view, optionally while a frame-by-frame drawable plays as the view's
 * background. Each play call stores its params and builds a new AnimationSet holding one scale
 * animation from the factory. It then attaches repeatListener and starts the set. Because the
 * scale always reverses on repeat, the listener alternates between a fixed 100 ms pause and the
 * params' repeat delay. downAnimation is the shared toggle and is reset to true on every play.
 * start also replays the last set, and stop cancels it.
 */
package me.ixnobex.utils.animation.driver;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.AnimationFactory;
import me.ixnobex.utils.animation.contract.SingleAnimator;
import me.ixnobex.utils.animation.preset.ScaleAnimationFactory;

/**
 * Plays one factory-made animation on the set view. The factory is assigned only by start, so
 * start must run before playFrames or playTween.
 */
public class SingleAnimationController implements SingleAnimator {
	private View view;
	AnimationSet animationSet;
	private AnimationFactory factory;
	/**
	 * True when the next repeat follows a forward cycle; every repeat flips it.
	 */
	private boolean downAnimation = true;
	private AnimationParams params;



	/**
	 * Trace with repeat on and repeatDelay 1000: forward cycle, then wait 100, then backward, then
	 * wait 1000, then forward, and so on. With repeat off the scale repeats once, so only the 100
	 * ms branch ever runs before it ends.
	 */
	private Animation.AnimationListener repeatListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (downAnimation)
				animation.setStartOffset(100);
			else {
				if (params.isRepeat()) {
					animation.setStartOffset(params.getRepeatDelay());
				}

			}
			downAnimation = !downAnimation;

		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

	};

	public void playAnimation() {
		if (animationSet != null && view != null) {
			view.startAnimation(animationSet);
		}
	}

	public void cancelAnimation() {
		if (animationSet != null) {
			List<Animation> list = animationSet.getAnimations();
			for (Animation aux : list) {
				aux.cancel();
			}

			animationSet.reset();
			animationSet.cancel();

		}
	}

	@Override
	public void start() {
		this.factory = new ScaleAnimationFactory();
		playAnimation();
	}

	@Override
	public void stop() {
		cancelAnimation();
	}

	@Override
	public void setView(View view) {
		this.view = view;

	}

	/**
	 * Uruchamia animacje
	 * @param id identyfikator drawable do wykorzystania
	 */
	@Override
	public void playFrames(int id, AnimationParams params) {
		// Views that are not an ImageView get no animation, and their params are not stored.
		if (view instanceof ImageView) {

			this.params = params;
			ImageView iv = (ImageView) view;
			// Clears the foreground image so that the frame animation set as the background shows
			// through.
			iv.setImageResource(0);
			// The resource must be an animation-list drawable, since the background is cast to
			// AnimationDrawable and started.
			Drawable drawable = NotiOneApp.appContext.getResources()
					.getDrawable(id);
			iv.setBackground(drawable);
			((AnimationDrawable) iv.getBackground()).start();

			// Reset so that the first repeat of the new animation takes the 100 ms branch.
			animationSet = new AnimationSet(true);
			downAnimation = true;
			params.setAnimationListener(repeatListener);
			animationSet.addAnimation(factory.create(params));
			view.startAnimation(animationSet);
		}
	}

	@Override
	public void playTween(AnimationParams params) {
		// No type or null check: setView and start must both have run first.
		this.params = params;
		animationSet = new AnimationSet(true);
		downAnimation = true;
		params.setAnimationListener(repeatListener);
		animationSet.addAnimation(factory.create(params));
		view.startAnimation(animationSet);
	}

}
