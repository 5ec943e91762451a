/*
 * Builds a linear fade from fromAlpha to toAlpha that waits for the delay, runs for the duration
 * and keeps its final opacity afterwards. With repeat set it loops forever; it reverses direction
 * each cycle only when reverse is also set, and otherwise restarts from fromAlpha. The listener is
 * copied even when null.
 */
package me.ixnobex.utils.animation.preset;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.AnimationFactory;

public class AlphaAnimationFactory implements AnimationFactory{

	@Override
	public Animation create(AnimationParams params) {
		Animation anim = null;
		
		anim = new AlphaAnimation(params.getFromAlpha(), params.getToAlpha());
		
		anim.setStartOffset(params.getDelay());
		anim.setDuration(params.getDuration());
		anim.setInterpolator(new LinearInterpolator());
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        
        if(params.isRepeat()){
        	anim.setRepeatCount(Animation.INFINITE);
        	if(params.isReverse())
        		anim.setRepeatMode(Animation.REVERSE);
        }
        
        anim.setAnimationListener(params.getAnimationListener());

		return anim;
	}

}
