/*
 * Shows a beacon's name, avatar and a description in a fragment whose views ButterKnife binds in
 * onCreateView and releases in onDestroyView. setDescription and showUser write straight into
 * those views, so they must run only while the view exists.
 */
package me.ixnobex.ui.activities.device.info.fragments.deviceinfophotofragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.views.CircleImageView;

public class DeviceInfoPhotoFragment extends Fragment implements DeviceInfoPhotoView {

    Unbinder unbinder;

    @BindView(R.id.imageViewPhoto) CircleImageView imageViewPhoto;
    @BindView(R.id.textViewName) TextView textViewName;
    @BindView(R.id.textViewdesc) TextView textViewDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info_photo, container, false);
        setRetainInstance(true);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void setDescription(String desc) {
        textViewDescription.setText(desc);
    }

    @Override public void showUser(Beacon beacon) {
        textViewName.setText(beacon.getName());
        // Avatar loading is handed to the data store along with the type's fallback image for this
        // beacon id; getType() must not return null, since it is called twice here.
        NotiOneApp.getDataStore().displayAvatar(beacon.getPhoto(), imageViewPhoto, beacon.getType().getImageAvatar(beacon.getId()), true, beacon.getType());
    }
}
