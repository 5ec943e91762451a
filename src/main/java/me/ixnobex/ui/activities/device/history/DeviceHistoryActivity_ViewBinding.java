/*
 * Fills the activity's pager, tab layout and floating button fields from the window's view tree,
 * failing if a required view is missing or has the wrong type, and clears them on unbind.
 */
package me.ixnobex.ui.activities.device.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.list.adapter.CustomViewPager;

public class DeviceHistoryActivity_ViewBinding implements Unbinder {
  private DeviceHistoryActivity target;

  @UiThread
  public DeviceHistoryActivity_ViewBinding(DeviceHistoryActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceHistoryActivity_ViewBinding(DeviceHistoryActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceHistoryActivity target = this.target;
    // A second unbind throws; target is nulled first so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.fab = null;
  }
}
