/*
 * Callback receiving a chosen item, its view and recipient id.
 */
package ui.strip.listener;

import android.view.View;

public interface ItemChooserListener {
	public boolean onItemChosen(int rendererRecipientId, View child, Object item);
}
