/*
 * Builds a linear horizontal move that uses fromAlpha and toAlpha as the start and end X offsets
 * in pixels, with no vertical motion, starting after the delay. With repeat set it loops forever;
 * it reverses each cycle only when reverse is also set. The final position is kept after it ends,
 * and a null listener is not copied.
 */
package me.ixnobex.utils.animation.preset;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.AnimationFactory;

public class TranslateAnimationFactory implements AnimationFactory {

	@Override
	public Animation create(AnimationParams params) {
		Animation anim = null;
		anim = new TranslateAnimation(params.getFromAlpha(),
				params.getToAlpha(), 0.0f, 0.0f);
		
		anim.setDuration(params.getDuration());
		anim.setStartOffset(params.getDelay());
		anim.setInterpolator(new LinearInterpolator());
		
		if(params.isRepeat()){
			anim.setRepeatCount(Animation.INFINITE);
        	if(params.isReverse())
        		anim.setRepeatMode(Animation.REVERSE);
		}
		if(params.getAnimationListener() != null){
			anim.setAnimationListener(params.getAnimationListener());
        }

        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        
		return anim;
	}

}
