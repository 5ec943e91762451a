/*
 * Binds and clears the progress view and device name text of UpdateDeviceProgressFragment;
 * ButterKnife.bind there creates it and onDestroyView calls unbind.
 */
package me.ixnobex.ui.activities.device.update.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class UpdateDeviceProgressFragment_ViewBinding implements Unbinder {
  private UpdateDeviceProgressFragment target;

  @UiThread
  public UpdateDeviceProgressFragment_ViewBinding(UpdateDeviceProgressFragment target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if donut_progress is missing or is not a CircleProgressView.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'circleProgressView'", CircleProgressView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.header_device_name, "field 'deviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDeviceProgressFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgressView = null;
    target.deviceName = null;
  }
}
