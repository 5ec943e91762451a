/*
 * Attaches the device info activity's back-arrow click to onfinish and detaches it again in
 * unbind.
 */
package me.ixnobex.ui.activities.device.info;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View viewFrameArrowClickable;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // The one-argument form searches the window's whole decor view, so the clickable frame only
    // has to exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame_arrow_clickable, "method 'onfinish'");
    viewFrameArrowClickable = view;
    // Debounced, so rapid repeated taps trigger onfinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onfinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewFrameArrowClickable.setOnClickListener(null);
    viewFrameArrowClickable = null;
  }
}
