/*
 * Connects DeviceProfileActivity's annotated fields to views found under a root view and routes
 * FAB clicks through a debouncing listener to onAddNewDeviceClicked. unbind undoes this, and the
 * FAB view is kept so its listener can be cleared.
 */
package me.ixnobex.ui.activities.device.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import me.ixnobex.R;

public class DeviceProfileActivity_ViewBinding implements Unbinder
{
	private DeviceProfileActivity activity;
	private View floatingButtonView;

	/**
	 * Uses the window's decor view as the root to search.
	 */
	@UiThread public DeviceProfileActivity_ViewBinding(DeviceProfileActivity activity)
	{
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread public DeviceProfileActivity_ViewBinding(final DeviceProfileActivity target, View source)
	{
		this.activity = target;
		View view;
		// findRequiredView throws if the id is missing, and its message names both the field and
		// the click method.
		view = Utils.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'onAddNewDeviceClicked'");
		target.floatingActionButton = Utils.castView(view, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
		this.floatingButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onAddNewDeviceClicked();

			}
		});
		target.frameLayoutProfile = Utils.findRequiredViewAsType(source, R.id.frameLayoutProfile, "field 'frameLayoutProfile'", FrameLayout.class);
		target.coordinatorLayoutMap = Utils.findRequiredViewAsType(source, R.id.coordinatorMap, "field 'coordinatorLayoutMap'", CoordinatorLayout.class);
		target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_text, "field 'shimmerLayout'", ShimmerLayout.class);
	}

	@Override
	@CallSuper public void unbind()
	{
		DeviceProfileActivity target = this.activity;
		// The target is cleared on the first call, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;
		target.floatingActionButton = null;
		target.frameLayoutProfile = null;
		target.coordinatorLayoutMap = null;
		target.shimmerLayout = null;
		// Removing the listener stops the FAB from keeping a reference to the activity.
		this.floatingButtonView.setOnClickListener(null);
		this.floatingButtonView = null;
	}

}
