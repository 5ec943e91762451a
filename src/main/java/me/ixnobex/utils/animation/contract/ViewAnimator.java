package me.ixnobex.utils.animation.contract;

import android.view.View;

/**
 * setView must be called before playing. In both controllers start2 configures the factories.
 */
public interface ViewAnimator {
	public void start2();
	public void stop();
	public void setView(View view);
}
