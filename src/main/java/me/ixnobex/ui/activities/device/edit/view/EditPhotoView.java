package me.ixnobex.ui.activities.device.edit.view;

import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.ui.activities.device.edit.presenter.EditPresenter;

/**
 * The avatar part of the edit screen.
 */
public interface EditPhotoView {

    void setPresenter(EditPresenter presenter);

    /**
     * withBorder draws the avatar with a white border.
     */
    void showPhoto(String photo, BeaconType type, int id, boolean withBorder);
}
