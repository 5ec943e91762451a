/*
 * Callback that receives a new photo, passed as a string.
 */
package me.ixnobex.ui.activities.menu.settings.fragments.photofragment;

public interface PhotoChangeListener {
  void onPhotoChanged(String newPhoto);
}
