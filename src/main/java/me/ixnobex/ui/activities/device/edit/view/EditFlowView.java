package me.ixnobex.ui.activities.device.edit.view;

import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;
import me.ixnobex.ui.dialogs.DialogListener;

/**
 * The edit screen's activity: opens the photo picker and asks to confirm a removal.
 */
public interface EditFlowView extends ActivityView {

    void setPhotoCallback(PhotoPickerView.PhotoSelectListener listener);

    /**
     * Shows the removal confirmation; the answer goes to dialogListener.
     */
    void setSource(DialogListener dialogListener);
}
