/*
 * Connects the header texts, result icon and action button of UpdateDeviceResultFragment to its
 * layout and clears them on unbind.
 */
package me.ixnobex.ui.activities.device.update.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class UpdateDeviceResultFragment_ViewBinding implements Unbinder {
  private UpdateDeviceResultFragment target;

  @UiThread
  public UpdateDeviceResultFragment_ViewBinding(UpdateDeviceResultFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or belongs to another view type.
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'resultIcon'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerText'", TextView.class);
    target.headerDescriptionText = Utils.findRequiredViewAsType(source, R.id.header_description, "field 'headerDescriptionText'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after target is nulled; nulling first makes a
    // repeated unbind throw instead of running twice.
    UpdateDeviceResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultIcon = null;
    target.headerText = null;
    target.headerDescriptionText = null;
    target.actionButton = null;
  }
}
