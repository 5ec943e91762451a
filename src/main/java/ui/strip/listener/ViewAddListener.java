/*
 * Callback receiving a newly added child view and its index.
 */
package ui.strip.listener;

import android.view.View;

public interface ViewAddListener {
	public void onViewAdded(View newChild, int index);
}
