package me.ixnobex.ui.activities.device.update.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.ixnobex.R;

/**
 * Asks the user to move closer and hosts GetCloserAnimationFragment in the get_closer_animation
 * container.
 */
public class GetCloserFragment extends Fragment {

    GetCloserAnimationFragment animationFragment;
    TextView descriptionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_device_update_get_closer, container, false);

        final int pruduct_page_anim = R.id.get_closer_animation;
        GetCloserAnimationFragment motherFragment = new GetCloserAnimationFragment();

        // The activity's fragment manager is used, so the animation fragment is added to the
        // activity, not nested in this fragment.
        FragmentManager mAnimationFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mAnimationFragmentManager.beginTransaction();
        mFragmentTransaction.replace(pruduct_page_anim, motherFragment);
        mFragmentTransaction.commit();
        animationFragment = motherFragment;
        descriptionText = (TextView) v.findViewById(R.id.header_description);


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the arrow loop of the animation fragment created in onCreateView.
        this.animationFragment.stopAnimation();
    }

    /**
     * Works only after onCreateView has set descriptionText; the string resource takes the device
     * name as its format argument.
     */
    public void setDescription(String deviceName){
        String description = String.format(getContext().getString(R.string.update_firmware_get_closer_desc), deviceName);
        descriptionText.setText(description);
    }
}
