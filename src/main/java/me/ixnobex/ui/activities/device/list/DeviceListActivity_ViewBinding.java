/*
 * Binds DeviceListActivity's view fields and the fab click handler, and removes the binding. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * resolves each required id, stores the view in the activity, and wires the fab to
 * onFabButtonClick. unbind clears every field and the listener, and it may run only once.
 */
package me.ixnobex.ui.activities.device.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.list.adapter.CustomViewPager;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;
    private View onFabButtonClickView;

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        // The window's decor view is the root, so ids anywhere in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
        this.target = target;
        // The fab is looked up once and used both for the field and for the click handler; the
        // description names both so a missing id reports each of them.
        View fabView = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClick'");
        // castView checks that the found view is a FloatingActionButton and throws if it is not.
        target.fab = Utils.castView(fabView, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // The view is kept so unbind can remove its listener.
        onFabButtonClickView = fabView;
        // The debouncing listener drops rapid repeat taps before they reach onFabButtonClick.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onFabButtonClick();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.hamburger = Utils.findRequiredViewAsType(source, R.id.menu, "field 'hamburger'", ImageView.class);
        // Each required lookup throws if the id is missing from the layout or has the wrong type.
        target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_text, "field 'shimmerLayout'", ShimmerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind fails the check above.
        this.target = null;

        target.fab = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.drawer = null;
        target.hamburger = null;
        target.shimmerLayout = null;

        // Removing the listener stops the fab from holding a reference to the activity.
        onFabButtonClickView.setOnClickListener(null);
        onFabButtonClickView = null;
    }
}
