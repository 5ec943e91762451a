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
    private String deviceName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_device_update_get_closer, container, false);

        final int pruduct_page_anim = R.id.get_closer_animation;
        GetCloserAnimationFragment motherFragment = new GetCloserAnimationFragment();

        // The child fragment manager nests the animation fragment in this fragment, so it goes
        // away with this fragment's view.
        FragmentManager mAnimationFragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = mAnimationFragmentManager.beginTransaction();
        mFragmentTransaction.replace(pruduct_page_anim, motherFragment);
        mFragmentTransaction.commit();
        animationFragment = motherFragment;
        descriptionText = (TextView) v.findViewById(R.id.header_description);
        // A name given before the view existed is shown now.
        if (deviceName != null) {
            setDescription(deviceName);
        }


        return v;
    }

    /**
     * Before onCreateView has set descriptionText the name is kept and shown there; the string
     * resource takes the device name as its format argument.
     */
    public void setDescription(String deviceName){
        this.deviceName = deviceName;
        if (descriptionText == null) {
            return;
        }
        String description = String.format(descriptionText.getContext().getString(R.string.update_firmware_get_closer_desc), deviceName);
        descriptionText.setText(description);
    }
}
