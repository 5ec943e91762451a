/*
 * Callback that receives the new index when it changes.
 */
package ui.strip.listener;

public interface PageChangeListener {
	public void onIndexChanged(int index);
}
