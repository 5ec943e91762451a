package me.ixnobex.ui.activities.device.edit.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.ui.activities.device.edit.presenter.EditPresenter;
import me.ixnobex.ui.activities.device.edit.view.EditPhotoView;
import me.ixnobex.ui.views.CircleImageView;

/**
 * Avatar of the edited device with a back arrow and a button that opens the photo picker.
 */
public class EditPhotoFragment extends Fragment implements EditPhotoView {

    private EditPresenter presenter;
    private CircleImageView imageViewPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_edit_avatar, container, false);
        imageViewPhoto = (CircleImageView) view.findViewById(R.id.imageViewPhoto);
        view.findViewById(R.id.frame_arrow_clickable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.finishWithResult();
            }
        });
        view.findViewById(R.id.fabCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showTouchListener();
            }
        });
        return view;
    }

    @Override
    public void setPresenter(EditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPhoto(String photo, BeaconType type, int id, boolean withBorder) {
        NotiOneApp.getDataStore().displayAvatar(photo, imageViewPhoto, type.getImageAvatar(id), withBorder, type);
    }
}
