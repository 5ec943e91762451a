/*
 * Declares paired init and uninit hooks that take no arguments and return nothing.
 */
package me.ixnobex.utils.animation.contract;

public interface Lifecycle {
	public void init();
	
	public void uninit();
}
