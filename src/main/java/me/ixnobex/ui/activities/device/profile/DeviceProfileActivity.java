/*
 * Hosts the device profile screen and hands nearly all of its behaviour to a
 * DeviceProfilePresenter. It builds the presenter from the profile fragment and from the map and
 * last-update fragments found in the layout, then forwards lifecycle calls, view-interface
 * callbacks, back presses and add-device results to it. The presenter's map state is saved under
 * MAP_STATE_KEY and fed back into startForResult when the activity is recreated. A main-thread
 * Handler runs the delayed FAB work. onCreate wires everything, onResume calls init and onPause
 * calls uninit and clears pending posts.
 */
package me.ixnobex.ui.activities.device.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.profile.fragments.profile.DeviceProfileFragment;
import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenter;
import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenterImpl;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileDetailsView;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileMapView;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileView;
import me.ixnobex.ui.activities.photo.PhotoPickActivity;
import me.ixnobex.ui.dialogs.DialogHelper;
import me.ixnobex.ui.dialogs.SpeechBubbleConfig;
import me.ixnobex.ui.fragments.lastupdate.LastUpdateView;
import me.ixnobex.utils.Logger;

public class DeviceProfileActivity extends PhotoPickActivity implements ProfileView
{
	/**
	 * Request code checked in handleActivityResult; results with any other code go to the
	 * superclass.
	 */
	public static final int REQUEST_ADD_DEVICE = 1;
	/**
	 * Bundle key for the presenter's device state; this field is static but not final.
	 */
	public static String MAP_STATE_KEY = "mapState";
	/**
	 * These four views are assigned by the generated ButterKnife binding in onCreate and set back
	 * to null when it is unbound.
	 */
	@BindView(R.id.coordinatorMap)
	CoordinatorLayout coordinatorLayoutMap;
	@BindView(R.id.fab)
	FloatingActionButton floatingActionButton;
	@BindView(R.id.frameLayoutProfile)
	FrameLayout frameLayoutProfile;
	@BindView(R.id.shimmer_text)
	ShimmerLayout shimmerLayout;
	private FragmentManager fragmentManager;
	private Handler handler;
	private ProfileMapView mapFragment;
	private ProfileDetailsView profileFragment;
	private LastUpdateView lastUpdateFragment;
	private Unbinder unbinder;
	private DeviceProfilePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_profile);
		unbinder = ButterKnife.bind(this);
		// Reuses a DeviceProfileFragment the fragment manager already holds, for example after
		// recreation, so a second copy is not built; if there are several, the last one in the
		// list wins.
		Fragment fragment = null;
		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list != null)
		{
			for (Fragment f : list)
			{
				if (f instanceof DeviceProfileFragment)
					fragment = f;
			}
		}
		// Stays 0 on a fresh start, and getInt also returns 0 when the key is absent.
		int mapState = 0;
		if (savedInstanceState != null)
		{
			mapState = savedInstanceState.getInt(MAP_STATE_KEY);
		}
		if (fragment == null)
			fragment = new DeviceProfileFragment();
		fragmentManager = getSupportFragmentManager();
		// These casts throw ClassCastException if the layout's fragments do not implement the view
		// interfaces.
		mapFragment = (ProfileMapView) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
		profileFragment = (ProfileDetailsView) fragment;
		lastUpdateFragment = (LastUpdateView) getSupportFragmentManager().findFragmentById(R.id.lastUpdate);
		presenter = new DeviceProfilePresenterImpl(this, fragment, mapFragment, lastUpdateFragment, this, this);
		// Loads the screen from the launching intent with the restored map state before the photo
		// selector and FAB are handed over.
		presenter.startForResult(getIntent(), mapState);
		setListener(presenter.getPhotoSelector());
		profileFragment.setPresenter(presenter);
		floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tabs_history)));
		// The FAB stays hidden until showEmptyState makes it visible.
		floatingActionButton.setVisibility(View.GONE);
		presenter.setFab(floatingActionButton);
		setTouchListenerRecursive(findViewById(R.id.mainLinear), presenter.getHostActivity());
		// Must be created before hideEmptyState on the next line, which posts through it.
		handler = new Handler();
		hideEmptyState();
		Logger.debug("DeviceProfile onCreate");

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Logger.debug("DeviceProfile onResume");
		presenter.init();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Drops the pending FAB animation and layout runnables so they do not run while paused.
		handler.removeCallbacksAndMessages(null);
		presenter.uninit();
		Logger.debug("DeviceProfile onPause");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Logger.debug("DeviceProfile onDestroy");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Written before super so the presenter's current state is part of the saved bundle.
		outState.putInt(MAP_STATE_KEY, presenter.getDeviceState());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void hideLoading()
	{
		presenter.setRootLayouts(frameLayoutProfile, coordinatorLayoutMap);
	}

	@OnClick(R.id.fab) public void onAddNewDeviceClicked()
	{
		presenter.onMapReady();
	}

	@Override
	public void showLoading()
	{
		startPresenter();
	}

	@Override
	public void showPhotoDialog()
	{
		finish();
	}

	/**
	 * Returns true when the fragment's class name matched a back-stack entry that could be popped
	 * to, or when it replaced the profile frame's content; it returns false only if an exception
	 * was thrown. The replace is not added to the back stack.
	 */
	@Override
	public boolean isCurrentFragment(Fragment fragment)
	{
		try
		{
			if (!popBackStackByName(fragment.getClass().getName()))
			{
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.frameLayoutProfile, fragment);
				transaction.commit();
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return false;
		}

		return true;
	}

	/**
	 * With flags 0, entries above the named one are popped and the named entry stays on top.
	 * Exceptions are swallowed and give false, so the caller falls back to a replace.
	 */
	private boolean popBackStackByName(final String name)
	{
		boolean isPopped = false;
		try
		{
			int flags = 0;
			isPopped = fragmentManager.popBackStackImmediate(name, flags);
		}
		catch (Exception e)
		{
		}

		return isPopped;
	}

	@Override
	public void hidePhotoDialog()
	{
		// Runs the growing animation on the FAB one second after the call.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Animation animation = AnimationUtils.loadAnimation(DeviceProfileActivity.this, R.anim.growing);
				floatingActionButton.startAnimation(animation);
			}
		}, 1000);


	}

	@Override
	public void close()
	{
		finish();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// For an add-device result, the returned extras replace the current intent's extras so
		// later getIntent reads see the new device. The presenter is then restarted with that data
		// and its current state. A null result goes to goBack instead.
		if (requestCode == REQUEST_ADD_DEVICE)
		{
			Intent intent = getIntent();
			if (intent != null && data != null)
			{
				intent.replaceExtras(data.getExtras());
			}
			if (data != null)
			{
				presenter.startForResult(data, presenter.getDeviceState());
				presenter.init();
			}
			else
				goBack(null);
		}
		else
			super.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void bindDetails(final SpeechBubbleConfig details)
	{
		// Posting moves the dialog to a later pass of the main-thread loop, not inside the
		// caller's stack.
		final Runnable displayRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				displayDialog(details);
			}
		};

		handler.post(displayRunnable);

	}

	@Override
	public void back()
	{
		// Calls the platform back handling directly, because this class's onBackPressed only asks
		// the presenter.
		super.onBackPressed();
	}

	@Override
	public void showEmptyState()
	{
		floatingActionButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed()
	{
		presenter.canGoBack();
	}

	@Override
	public void setViewStubClickListener(View view)
	{
		setTouchListenerRecursive(view, presenter.getHostActivity());
	}

	private void displayDialog(SpeechBubbleConfig speechBubbleConfig)
	{
		DialogHelper.showSpeechBubble(this, speechBubbleConfig);
	}

	@Override
	public void hideEmptyState()
	{
		// Half a second later the presenter receives the profile frame and the map coordinator.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				presenter.setFabLayouts(frameLayoutProfile, coordinatorLayoutMap);
			}
		}, 500);
	}

	@Override
	public void dismissDialog()
	{
		// Starts the shimmer on the bound shimmer layout.
		shimmerLayout.startShimmerAnimation();
	}
}
