package me.ixnobex.ui.activities.device.edit.presenter;

import android.content.Intent;

import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;

/**
 * Presenter of the device edit screen, shared by the activity and its photo and data fragments.
 */
public interface EditPresenter {

    /**
     * Reads the device from Beacon.EXTRA_NAME and shows it on both fragments.
     */
    void setIntent(Intent intent);

    void uninit();

    /**
     * Sends a rename, or goes back when the name is empty or unchanged.
     */
    void onNameChanged(String name);

    void finishWithResult();

    void showRemoveDialog();

    /**
     * Opens the photo picker.
     */
    void showTouchListener();

    Intent buildResultIntent();

    PhotoPickerView.PhotoSelectListener getPhotoListener();

    TouchListener getTouchListener();
}
