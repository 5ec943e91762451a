/*
 * Displays firmware update progress in a circular view and, in debug builds only, the device name;
 * setProgress and setDeviceName are called from outside and do nothing while the views are
 * unbound.
 */
package me.ixnobex.ui.activities.device.update.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.ixnobex.R;
import me.ixnobex.conf.AppConfig;

public class UpdateDeviceProgressFragment extends Fragment {


    @BindView(R.id.donut_progress)
    CircleProgressView circleProgressView;

    @BindView(R.id.header_device_name)
    TextView deviceName;

    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_device_update_progress, container, false);
        unbinder = ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setProgress (int progressFrom0to100){
        // Null before onCreateView and after onDestroyView; calls in those windows are dropped,
        // not stored. setValueAnimated animates from the current value to the new one.
        if (circleProgressView != null)
            circleProgressView.setValueAnimated(progressFrom0to100);
    }

    public void setDeviceName (String name){
        // Outside debug builds the header keeps the text from the layout.
        if(AppConfig.DEBUG && deviceName !=null){
            deviceName.setText(name);
        }
    }
}
