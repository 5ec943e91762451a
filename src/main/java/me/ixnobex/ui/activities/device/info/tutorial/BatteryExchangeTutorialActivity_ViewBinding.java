/*
 * Connects the tutorial activity's close button to onCloseCLicked and disconnects it on unbind.
 */
package me.ixnobex.ui.activities.device.info.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class BatteryExchangeTutorialActivity_ViewBinding implements Unbinder {
  private BatteryExchangeTutorialActivity target;

  private View closeLayoutView;

  @UiThread
  public BatteryExchangeTutorialActivity_ViewBinding(BatteryExchangeTutorialActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryExchangeTutorialActivity_ViewBinding(final BatteryExchangeTutorialActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeLayout, "method 'onCloseCLicked'");
    closeLayoutView = view;
    // Debouncing drops rapid repeat taps, so one double tap does not reach onCloseCLicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseCLicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
  }
}
