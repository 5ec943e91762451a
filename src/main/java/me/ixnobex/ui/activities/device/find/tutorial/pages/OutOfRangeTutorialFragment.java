/*
 * Builds the tutorial's out-of-range page from the same layout the in-range page uses, then sets
 * it up as a static scene. The notone view is removed from the layout, the phone gets its own
 * image, and the header and description get out-of-range texts. The page has no animations and
 * keeps no state beyond its view references. The close button finishes the hosting activity, and
 * the checkbox writes the same tutorial-shown preference as the in-range page.
 */
package me.ixnobex.ui.activities.device.find.tutorial.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import me.ixnobex.R;
import me.ixnobex.utils.SpanUtils;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class OutOfRangeTutorialFragment extends Fragment {

	View notoneView;
	ImageView phoneImage;
	TextView titleHeader;
	TextView titleDescription;
	CheckBox checkBox;
	Button closeButton;
	View rootView;

	public static OutOfRangeTutorialFragment newInstance(int sectionNumber, String description) {
		OutOfRangeTutorialFragment fragment = new OutOfRangeTutorialFragment();
		return fragment;
	}

	public OutOfRangeTutorialFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.activity_tutorial_find_device, container, false);
		notoneView = rootView.findViewById(R.id.notione);
		titleHeader = (TextView) rootView.findViewById(R.id.title_header);
		titleDescription = (TextView) rootView.findViewById(R.id.title_description);
		phoneImage = (ImageView) rootView.findViewById(R.id.phone);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
		closeButton = (Button) rootView.findViewById(R.id.close_turorial_button);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing the activity closes the whole tutorial, not only this page.
				getActivity().finish();
			}
		});

		// GONE rather than INVISIBLE, so the hidden view takes no space in this page's layout.
		notoneView.setVisibility(View.GONE);

		phoneImage.setImageResource(R.drawable.tutorial_find_device_phone1);

		titleHeader.setText(SpanUtils.boldAppName(getString(R.string.find_device_tutorial_noti_out_of_range)));
		titleDescription.setText(getString(R.string.find_device_tutorial_noti_out_of_range_description));

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle overwrites the stored flag with the current state, so unchecking
				// clears it again.
				AppPrefs.putBoolean(PrefKey.FIND_DEVICE_TUTORIAL_SHOWED, isChecked);
			}
		});

		// The inflated view is kept in the field for later use; the local variable of the same
		// name shadows the field in this method.
		OutOfRangeTutorialFragment.this.rootView = rootView;
		return rootView;
	}
}
