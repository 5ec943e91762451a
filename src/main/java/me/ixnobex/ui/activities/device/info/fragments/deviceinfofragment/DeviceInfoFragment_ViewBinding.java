/*
 * Wires DeviceInfoFragment's annotated fields and click handlers to views found under a given
 * root, and undoes that wiring on unbind. The constructor looks up each view by id, fails at once
 * when one is missing or of the wrong type, and keeps a private reference to each clickable view
 * so its listener can be removed later. unbind nulls the target's fields and detaches the
 * listeners, after which this instance cannot be unbound again.
 */
package me.ixnobex.ui.activities.device.info.fragments.deviceinfofragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class DeviceInfoFragment_ViewBinding implements Unbinder {
  private DeviceInfoFragment target;

  /**
   * These three references exist only so unbind can detach the listeners; the target's own fields
   * are nulled separately.
   */
  private View batteryInfoView;

  private View energySaveView;

  private View batteryStateView;

  @UiThread
  public DeviceInfoFragment_ViewBinding(final DeviceInfoFragment target, View source) {
    this.target = target;

    View view;
    target.textViewSharedNo = Utils.findRequiredViewAsType(source, R.id.textViewSharedNo, "field 'textViewSharedNo'", TextView.class);
    target.textViewBatterySave = Utils.findRequiredViewAsType(source, R.id.textViewBatterySave, "field 'textViewBatterySave'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports everything
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.textViewEnergySave, "field 'textViewEnergySave' and method 'onSaveBatteryClicked'");
    target.textViewEnergySave = Utils.castView(view, R.id.textViewEnergySave, "field 'textViewEnergySave'", TextView.class);
    energySaveView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveBatteryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBatteryInfo, "field 'textViewBatteryInfo' and method 'onInfoBatteryClicked'");
    target.textViewBatteryInfo = Utils.castView(view, R.id.textViewBatteryInfo, "field 'textViewBatteryInfo'", TextView.class);
    batteryInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoBatteryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBatteryState, "field 'imageViewBatteryState' and method 'onBatteryClicked'");
    target.imageViewBatteryState = Utils.castView(view, R.id.imageViewBatteryState, "field 'imageViewBatteryState'", ImageView.class);
    batteryStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBatteryClicked();
      }
    });
    target.powerFrame = Utils.findRequiredViewAsType(source, R.id.powerFrame, "field 'powerFrame'", FrameLayout.class);
    target.batteryInfoFrame = Utils.findRequiredViewAsType(source, R.id.frame_battery_info, "field 'batteryInfoFrame'", FrameLayout.class);
    target.batteryFrame = Utils.findRequiredViewAsType(source, R.id.frame_battery, "field 'batteryFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSharedNo = null;
    target.textViewBatterySave = null;
    target.textViewEnergySave = null;
    target.textViewBatteryInfo = null;
    target.imageViewBatteryState = null;
    target.powerFrame = null;
    target.batteryInfoFrame = null;
    target.batteryFrame = null;

    // Listeners are removed as well as the fields nulled, because each anonymous listener captures
    // target and would otherwise still reach the fragment through any view that is kept.
    energySaveView.setOnClickListener(null);
    energySaveView = null;
    batteryInfoView.setOnClickListener(null);
    batteryInfoView = null;
    batteryStateView.setOnClickListener(null);
    batteryStateView = null;
  }
}
