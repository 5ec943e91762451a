/*
 * Base contract that lets the screen's presenter be handed to each form view.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment;

import me.ixnobex.ui.activities.getfreenoti.presenter.GetFreeNotiPresenter;

public interface GetFreeNotiView {

    void setPresenter(GetFreeNotiPresenter presenter);

}
