/*
 * Binds DeviceInfoPhotoFragment's three view fields from a root view and clears them on unbind; no
 * click listeners are set, so unbind has only fields to null.
 */
package me.ixnobex.ui.activities.device.info.fragments.deviceinfophotofragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.views.CircleImageView;

public class DeviceInfoPhotoFragment_ViewBinding implements Unbinder {
  private DeviceInfoPhotoFragment target;

  @UiThread
  public DeviceInfoPhotoFragment_ViewBinding(DeviceInfoPhotoFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view is not of the requested
    // class.
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageViewPhoto, "field 'imageViewPhoto'", CircleImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewdesc, "field 'textViewDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoPhotoFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPhoto = null;
    target.textViewName = null;
    target.textViewDescription = null;
  }
}
