package me.ixnobex.utils.animation.contract;

import android.view.View;

/**
 * setView must be called before playing. In both controllers start configures the factories.
 */
public interface ViewAnimator {
	public void start();
	public void stop();
	public void setView(View view);
}
