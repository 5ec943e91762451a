/*
 * Builds a scale animation that uses fromAlpha and toAlpha as the start and end factor on both
 * axes, pivoting on the view's centre, with no start delay. Repeat mode is always REVERSE. With
 * repeat it loops forever; otherwise its single repeat plays it forward and then back, for example
 * 1.0 to 1.2 and back to 1.0. The final transform is kept.
 */
package me.ixnobex.utils.animation.preset;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import me.ixnobex.utils.animation.AnimationParams;
import me.ixnobex.utils.animation.contract.AnimationFactory;

public class ScaleAnimationFactory implements AnimationFactory {

	@Override
	public Animation create(AnimationParams params) {
		Animation anim = new ScaleAnimation(params.getFromAlpha(),
				params.getToAlpha(), params.getFromAlpha(), params.getToAlpha(),
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
	
        anim.setFillAfter(true);
        anim.setDuration(params.getDuration());
        
        if(params.isRepeat()){
        	anim.setRepeatCount(Animation.INFINITE);
        } else {
        	anim.setRepeatCount(1);
        }
        
        if(params.getAnimationListener() != null){
        	anim.setAnimationListener(params.getAnimationListener());
        }
        
        anim.setRepeatMode(Animation.REVERSE);
        
		return anim;
	}

}
