/*
 * The contract the background fragment offers so the shared list presenter can be attached to it.
 */
package me.ixnobex.ui.activities.device.sharedlist.fragments.background;

import me.ixnobex.ui.activities.device.sharedlist.presenter.SharedListPresenter;

public interface SharedListBackgroundView {
    void setPresenter(SharedListPresenter presenter);
}
