/*
 * Shows the outcome of a firmware update: the layout's success look by default, or the failure
 * icon, texts and a try-again label when the MODE_KEY argument is false. The action button
 * forwards to the host activity, taken as UpdateView in onAttach, calling retry on failure and
 * continueUpdate on success. The result icon is animated on every resume.
 */
package me.ixnobex.ui.activities.device.update.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.update.view.UpdateView;
import me.ixnobex.utils.AnimationUtil;

public class UpdateDeviceResultFragment extends Fragment {

    public static String MODE_KEY = "UpdateDeviceResultFragment.mode";


    @BindView(R.id.header)
    TextView headerText;
    @BindView(R.id.header_description)
    TextView headerDescriptionText;
    @BindView(R.id.header_icon)
    ImageView resultIcon;
    @BindView(R.id.action_button)
    Button actionButton;
    private Unbinder unbinder;

    UpdateView updateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_device_update_result, container, false);
        unbinder = ButterKnife.bind(this,v);

        // if in bundle there is false (update with error) then change ui
        if(getArguments() != null && !getArguments().getBoolean(MODE_KEY)) {
            resultIcon.setImageDrawable(getActivity().getDrawable(R.drawable.device_update_fail));
            headerText.setText(R.string.update_firmware_fail);
            headerText.setTextColor(getResources().getColor(R.color.fail_description_color));
            headerDescriptionText.setText(R.string.update_firmware_fail_desc);
            actionButton.setText(R.string.update_firmware_try_again);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateView.retry();
                }
            });
        } else {
            // default success
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateView.continueUpdate();
                }
            });
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the icon animates again whenever the fragment comes back to the
        // foreground.
        AnimationUtil.animateScaleAndRotate(1000L, 500L, resultIcon);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement UpdateView or this cast throws ClassCastException; the
        // click listeners read this field at click time.
        updateView = (UpdateView) activity;
    }
}
