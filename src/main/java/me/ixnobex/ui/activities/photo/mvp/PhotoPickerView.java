/*
 * Contract for opening a photo picker and receiving the chosen image as base64.
 */
package me.ixnobex.ui.activities.photo.mvp;

public interface PhotoPickerView {
  void openPicker();

  void setListener(PhotoSelectListener listener);

  interface PhotoSelectListener {
    void onImageSelected(String base64Image);
  }
}
