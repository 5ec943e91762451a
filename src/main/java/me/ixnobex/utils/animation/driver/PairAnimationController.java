/*
 * Plays a horizontal translate and a fade together on one view through a shared AnimationSet, with
 * listeners that apply repeat delays between cycles. playPair stores both parameter sets and
 * builds the factories through start if they are missing. It then attaches its listeners to the
 * caller's params, putting the first set into the translate and the second into the fade, and
 * starts the set. The listeners later read those stored params and the view, so both must stay
 * valid while the animation runs. start replays the current set if there is one, and stop cancels
 * it.
 */
package me.ixnobex.utils.animation.driver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.List;

import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.AnimationFactory;
import me.ixnobex.utils.animation.contract.PairAnimator;
import me.ixnobex.utils.animation.preset.AlphaAnimationFactory;
import me.ixnobex.utils.animation.preset.TranslateAnimationFactory;

public class PairAnimationController implements PairAnimator {

	private View view;
	private AnimationSet animationSet;
	private AnimationFactory translateFactory;
	private AnimationFactory alphaFactory;
	private AnimationParams alphaParams;
	private AnimationParams firstParams;
	private AnimationParams secondParams;
	/**
	 * On each repeat of the translate, the start offset becomes firstParams' repeat delay, so
	 * later cycles wait that long rather than the initial delay.
	 */
	private Animation.AnimationListener firstListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			animation.setStartOffset(firstParams.getRepeatDelay());

		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

	};
	/**
	 * Attached to the fade. On start it makes the view's own alpha fully opaque. On each repeat it
	 * may add a fade-in and then sets the repeat delay.
	 */
	private Animation.AnimationListener secondListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			view.setAlpha(1.0f);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Reads the translate's reverse flag, not the fade's. When that flag is false, each
			// repeat appends one more 600 ms fade-in to the set, so the set gains a child every
			// cycle until playPair replaces it.
			if (!firstParams.isReverse()) {
				animationSet.addAnimation(alphaFactory.create(alphaParams));

			}
			animation.setStartOffset(secondParams.getRepeatDelay());
		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}

	};

	/**
	 * Does nothing until playPair has built a set and setView has supplied a view.
	 */
	public void playAnimation() {
		if (animationSet != null && view != null) {
			view.startAnimation(animationSet);
		}
	}

	/**
	 * Cancels each child and then resets and cancels the set. The set object is kept, so a later
	 * start can replay it.
	 */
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
	public void setView(View view) {
		this.view = view;

	}

	@Override
	public void start() {
		this.translateFactory = new TranslateAnimationFactory();
		this.alphaFactory = new AlphaAnimationFactory();
		// Fade-in from 0 to full opacity over 600 ms after a 2400 ms delay, not repeating; only
		// secondListener uses it.
		this.alphaParams = new AnimationParams(0, 1.0f, 600, 2400, false);
		// On the very first start no set exists yet and nothing plays; after a stop, this restarts
		// the last pair.
		playAnimation();

	}

	@Override
	public void stop() {
		cancelAnimation();

	}

	/**
	 * Uruchamia animacje
	 */
	@Override
	public void playPair(AnimationParams firstParams, AnimationParams secondParams) {
		// A fresh set on every call drops any fade-ins that earlier repeats appended; true makes
		// the children share the set's interpolator.
		animationSet = new AnimationSet(true);
		this.firstParams = firstParams;
		this.secondParams = secondParams;
		// Sets up the factories on the first play, which makes an earlier start call unnecessary.
		if (translateFactory == null)
			start();
		// The listeners must be in the params before create, because the factories copy the
		// listener onto the animation when they build it. The caller's params objects are changed
		// in place.
		secondParams.setAnimationListener(secondListener);
		animationSet.addAnimation(alphaFactory.create(secondParams));
		firstParams.setAnimationListener(firstListener);
		animationSet.addAnimation(translateFactory.create(firstParams));
		// Unlike playAnimation there is no null check here, so setView must run before playPair.
		view.setAlpha(1.0f);
		view.startAnimation(animationSet);
	}

}
