/*
 * Binds the fragment's image view from an inflated layout and clears it on unbind; the stored
 * target doubles as a flag, so a second unbind throws instead of silently succeeding.
 */
package me.ixnobex.ui.activities.menu.settings.fragments.photofragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.views.CircleImageView;

public class SettingsPhotoFragment_ViewBinding implements Unbinder {
  private SettingsPhotoFragment target;

  @UiThread
  public SettingsPhotoFragment_ViewBinding(SettingsPhotoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a CircleImageView.
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageViewPhoto, "field 'imageViewPhoto'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPhoto = null;
  }
}
