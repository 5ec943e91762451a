package me.ixnobex.ui.activities.device.edit.view;

import me.ixnobex.ui.activities.device.edit.presenter.EditPresenter;

/**
 * The name, activity and type part of the edit screen.
 */
public interface EditDataView {

    void setPresenter(EditPresenter presenter);

    void showData(String name, String activityText, String typeName);
}
