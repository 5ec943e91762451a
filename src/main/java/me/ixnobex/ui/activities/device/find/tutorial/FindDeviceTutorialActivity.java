/*
 * Hosts the find-device tutorial: a ViewPager of tutorial pages with a custom page transformer,
 * and a touch controller fed by every view under the root layout. Touches reach this activity
 * through onTouch and are forwarded to the controller. On each page change the selected position
 * goes both to the in-range page, which swaps its animation scene, and to the controller. close(),
 * the TutorialCloseCallback entry point, leaves through goBack.
 */
package me.ixnobex.ui.activities.device.find.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import me.ixnobex.R;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.find.tutorial.touch.TutorialCloseCallback;
import me.ixnobex.ui.activities.device.find.tutorial.touch.TutorialTouchHandler;
import me.ixnobex.ui.activities.device.find.tutorial.pager.TutorialPageTransformer;
import me.ixnobex.ui.activities.device.find.tutorial.pager.TutorialPagerAdapter;
import me.ixnobex.ui.activities.device.find.tutorial.pages.InRangeTutorialFragment;

public class FindDeviceTutorialActivity extends BaseActivity implements TutorialCloseCallback, TouchListener {

	TutorialPagerAdapter pagerAdapter;
	ViewPager viewPager;
	me.ixnobex.ui.activities.device.find.tutorial.touch.TouchListener tutorialController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tutorial_find_device_vp);
		viewPager = (ViewPager) findViewById(R.id.vpPager);

		pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// pageChangeListener is a field initialiser, so it is already assigned when onCreate runs.
		viewPager.setOnPageChangeListener(pageChangeListener );
		viewPager.setPageTransformer(true, new TutorialPageTransformer());

		// Every view under root reports touches to this activity, which hands them to the
		// controller through onTouch.
		setTouchListenerRecursive(findViewById(R.id.root), this);

		tutorialController = new TutorialTouchHandler(this);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {


		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int position) {
			((InRangeTutorialFragment) pagerAdapter.getItem(0)).selectPage(position);
			// Keeps the touch controller in step with the selected page.
			tutorialController.setPosition(position);
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};


	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onTouch(int id, MotionEvent event) {
		tutorialController.onTouch(id, event);
	}

	@Override
	public void close() {
		goBack(null);
	}
}
