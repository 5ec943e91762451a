/*
 * Fragment that inflates the photo-editing layout, binds its circular image view through
 * ButterKnife, and releases that binding when its view is destroyed.
 */
package me.ixnobex.ui.activities.menu.settings.fragments.photofragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.ixnobex.R;
import me.ixnobex.ui.views.CircleImageView;

public class SettingsPhotoFragment extends Fragment implements PhotoChangeListener {

    @BindView(R.id.imageViewPhoto)
    CircleImageView imageViewPhoto;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_edit_photo, container, false);
        // Keep the Unbinder so onDestroyView can clear the view reference; binding must follow
        // inflation because the views are looked up inside rootView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the field's reference to the destroyed view so it is not held past
        // onDestroyView.
        unbinder.unbind();
    }

    @Override
    public void onPhotoChanged(String avatar) {

    }
}
