/*
 * Shows one tutorial page whose scene switches between in range and out of range as selectPage
 * receives a page position. Position 0 moves the notone view from its resting place towards the
 * circles, shows the swipe arrow and resets the circles to their empty image. Any other position
 * plays the reverse move and hides the arrow; when that move ends, a looping four-frame circles
 * animation starts. Both moves run 100 ms later through a Handler and use circle geometry measured
 * once and cached. The checkbox stores the tutorial-shown preference, and setTextAlpha and
 * setPhoneAlpha let a caller fade the texts and the phone image.
 */
package me.ixnobex.ui.activities.device.find.tutorial.pages;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.utils.AnimationUtil;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.SpanUtils;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;
import me.ixnobex.utils.views.ViewBasicParameters;

public class InRangeTutorialFragment extends Fragment {

	View alarmButtonImage;
	View notoneView;
	ImageView phoneImage;
	ImageView circlesImage;
	TextView titleHeader;
	TextView titleDescription;
	CheckBox checkBox;
	Button closeButton;
	View rootView;
	ImageView pageIndicator2;
	/**
	 * Created only in startCirclesAnimation; resetCircles stops it while it is running.
	 */
	AnimationDrawable circlesAnimation;
	/**
	 * Measured from circlesImage on the first delayed forward move and reused after that.
	 * startReturnAnimation reads it directly, so a forward move must have run first.
	 */
	ViewBasicParameters circleMetrics;
	ImageView imageViewArrow;
	LinearLayout swipeLayout;
	/**
	 * Replaced on each startArrowAnimation call and kept so stopArrowAnimation can cancel them.
	 */
	AnimationSet rightToLeftAnimation, leftToRightAnimation;
	ImageView pageIndicator1;

	FloatingActionButton buttonSwitchFindMode;

	/**
	 * Bound to the looper of the thread that creates the fragment, so the delayed runnables run on
	 * that thread.
	 */
	Handler handler = new Handler(Looper.myLooper());

	public static InRangeTutorialFragment newInstance(int sectionNumber, String description) {
		InRangeTutorialFragment fragment = new InRangeTutorialFragment();
		return fragment;
	}

	public InRangeTutorialFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.activity_tutorial_find_device, container, false);
		alarmButtonImage = rootView.findViewById(R.id.alarm_button_image);
		notoneView = rootView.findViewById(R.id.notione);
		phoneImage = (ImageView) rootView.findViewById(R.id.phone);
		circlesImage = (ImageView) rootView.findViewById(R.id.circles);
		titleHeader = (TextView) rootView.findViewById(R.id.title_header);
		titleDescription = (TextView) rootView.findViewById(R.id.title_description);
		imageViewArrow = (ImageView) rootView.findViewById(R.id.imageViewArrow);
		swipeLayout = (LinearLayout) rootView.findViewById(R.id.swipe_layout);

		closeButton = (Button) rootView.findViewById(R.id.close_turorial_button);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the activity ends the whole tutorial, not just this page.
				getActivity().finish();
			}
		});

		buttonSwitchFindMode = (FloatingActionButton) rootView.findViewById(R.id.switchFindMode);
		buttonSwitchFindMode.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

		pageIndicator1 = (ImageView) rootView.findViewById(R.id.page_indicator_1);
		pageIndicator2 = (ImageView) rootView.findViewById(R.id.page_indicator_2);
		titleHeader = (TextView) rootView.findViewById(R.id.title_header);
		titleDescription = (TextView) rootView.findViewById(R.id.title_description);

		titleHeader.setText(SpanUtils.boldAppName(getString(R.string.find_device_tutorial_noti_in_range)));
		titleDescription.setText(getString(R.string.find_device_tutorial_noti_in_range_description));
		pageIndicator1.setImageResource(R.drawable.selected_dot);
		pageIndicator2.setImageResource(R.drawable.default_dot);

		checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box stores true and unchecking stores false; the out-of-range page
				// writes the same key.
				AppPrefs.putBoolean(PrefKey.FIND_DEVICE_TUTORIAL_SHOWED, isChecked);

			}
		});

		// The field copy lets the delayed forward move check that the view exists; the local
		// variable of the same name shadows the field in this method.
		InRangeTutorialFragment.this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every resume restarts the in-range scene, whichever page was selected before.
		selectPage(0);
	}

	public void selectPage(int position) {
		if (position == 0) {
			// The indicators are null until onCreateView has run, so the dot swap is skipped then,
			// while the scene method below is still called.
			if (pageIndicator1 != null && pageIndicator2 != null) {
				pageIndicator1.setImageResource(R.drawable.selected_dot);
				pageIndicator2.setImageResource(R.drawable.default_dot);
			}
			showInRangeState();
		} else {
			if (pageIndicator1 != null && pageIndicator2 != null) {
				pageIndicator2.setImageResource(R.drawable.selected_dot);
				pageIndicator1.setImageResource(R.drawable.default_dot);
			}

			showOutOfRangeState();
		}
	}

	public void showInRangeState() {
		startPhoneAnimation();
		startArrowAnimation();
		resetCircles();
	}

	public void showOutOfRangeState() {
		startReturnAnimation();
		stopArrowAnimation();

	}

	private void startArrowAnimation() {
		swipeLayout.setVisibility(View.VISIBLE);

		rightToLeftAnimation = AnimationUtil.getRightToLeftAlfaAnimation();
		leftToRightAnimation = new AnimationUtil().getLeftToRightAlfaAnimation(
				NotiOneApp.appContext.getResources().getInteger(R.integer.max_arrow_x_translate),
				0, 0, 1);
		imageViewArrow.startAnimation(rightToLeftAnimation);
		imageViewArrow.startAnimation(leftToRightAnimation);
	}

	private void stopArrowAnimation() {
		if (rightToLeftAnimation != null) {
			rightToLeftAnimation.cancel();
		}

		if (leftToRightAnimation != null) {
			leftToRightAnimation.cancel();
		}

		// INVISIBLE rather than GONE keeps the swipe row's space, so the rest of the layout does
		// not shift.
		swipeLayout.setVisibility(View.INVISIBLE);
	}

	private void resetCircles() {
		if (circlesAnimation != null && circlesAnimation.isRunning()) {
			circlesAnimation.stop();
		}

		// Putting the static empty-circles image back replaces the AnimationDrawable as the image,
		// so the looping frames stay hidden until startCirclesAnimation builds a new one.
		circlesImage.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_find_device__empty_circles));
	}


	public void startPhoneAnimation() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Logger.debug("AlarmModeInRangeFragment startAnimation()");
				// If the fragment's view does not exist yet when the runnable fires, nothing
				// moves.
				if (InRangeTutorialFragment.this.rootView != null) {
					if (circleMetrics == null) {
						circleMetrics = ViewBasicParameters.fromView(circlesImage);
					}

					// The view moves right by a third of the circles' centre X and down by half
					// their centre Y minus its own height. For a centre at (300, 400) and a 50 px
					// view, it moves 100 px right and 150 px down.
					TranslateAnimation a = new TranslateAnimation(0, circleMetrics.getCenterX() / 3f, 0, (circleMetrics.getCenterY() / 2f) - notoneView.getHeight());
					a.setDuration(1000);
					// fillAfter leaves the view at the end offset after the 1000 ms move, which is
					// where the return move starts.
					a.setFillAfter(true);
					a.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							Logger.debug("AlarmModeInRangeFragment onAnimationStart()");
							notoneView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});

					notoneView.startAnimation(a);
					a.startNow();
				}

			}
		}, 100);
		// This runs right away, not after the 100 ms delay.
		notoneView.postInvalidate();
	}

	public void startReturnAnimation() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				notoneView.setVisibility(View.VISIBLE);
				// The exact reverse of the forward move: from the same offset back to (0, 0),
				// using the cached metrics.
				TranslateAnimation a = new TranslateAnimation(circleMetrics.getCenterX() / 3f, 0, (circleMetrics.getCenterY() / 2f) - notoneView.getHeight(), 0);
				a.setDuration(1000);
				a.setFillAfter(true);
				a.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// The circles start only once the view is back at rest, so their frames
						// follow the return move.
						startCirclesAnimation();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				notoneView.startAnimation(a);
			}
		}, 100);

	}

	private void startCirclesAnimation() {

		circlesImage.setBackground(null);
		circlesAnimation = new AnimationDrawable();

		Drawable drawable1 = getResources().getDrawable(R.drawable.tutorial_find_device__empty_circles);
		Drawable drawable2 = getResources().getDrawable(R.drawable.tutorial_find_device_phone_all_notes_smaller);
		Drawable drawable3 = getResources().getDrawable(R.drawable.tutorial_find_device_phone_all_notes_bigger);
		Drawable drawable4 = getResources().getDrawable(R.drawable.tutorial_find_device_phone_all_notes);

		// One cycle lasts 500 + 3 × 300 = 1400 ms and repeats because one-shot is off.
		circlesAnimation.addFrame(drawable1, 500);
		circlesAnimation.addFrame(drawable2, 300);
		circlesAnimation.addFrame(drawable3, 300);
		circlesAnimation.addFrame(drawable4, 300);
		circlesAnimation.setOneShot(false);
		circlesImage.setImageDrawable(circlesAnimation);
		circlesAnimation.start();
	}

	/**
	 * Receive animated alpha value
	 */
	public void setTextAlpha(float value) {
		Logger.debug("FindDeviceTutorial alfa " + value);
		titleHeader.setAlpha(value);
		titleDescription.setAlpha(value);
	}

	/**
	 * Receive animated alpha value
	 */
	public void setPhoneAlpha(float value) {
		phoneImage.setAlpha(value);
	}

}
