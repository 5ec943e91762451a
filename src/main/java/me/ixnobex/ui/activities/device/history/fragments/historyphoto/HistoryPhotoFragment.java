/*
 * Shows a device's photo, name and last-seen text on the history screen. ButterKnife binds the
 * view fields when the layout is inflated, and onDestroyView clears them again. The show methods
 * post their text updates to the main looper and skip any update whose bound view has already been
 * cleared. A back-arrow tap goes to closeScreen, which hands the back press to the host activity.
 */
package me.ixnobex.ui.activities.device.history.fragments.historyphoto;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.lang.ref.WeakReference;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.ui.views.CircleImageView;
import me.ixnobex.utils.AnimationUtil;
import me.ixnobex.utils.Logger;

public class HistoryPhotoFragment extends Fragment implements HistoryPhotoView {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {

            view = inflater.inflate(R.layout.fragment_device_history_photo, container, false);
            // The Unbinder is kept so onDestroyView can clear the bound fields. The text views
            // must be bound before the animation call below receives them.
            unbinder = ButterKnife.bind(this, view);

            // The text views are passed as weak references, so the animation helper holds no
            // strong reference to them.
            AnimationUtil.animateShow(NotiOneApp.appContext, 1000L, new WeakReference[]{new WeakReference(textViewName), new WeakReference(textViewLastSeen)});
        } catch (Exception e) {
            Logger.logException(e);
            // Any failure while inflating, binding or animating is logged, and null is returned
            // instead of the exception propagating.
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.frame_arrow_clickable)
    public void closeScreen() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Unbinder unbinder;

    @BindView(R.id.imageViewPhoto)
    CircleImageView imageViewPhoto;

    @BindView(R.id.imageViewBackArrow)
    ImageView imageViewBack;

    @BindView(R.id.textViewName)
    TextView textViewName;

    @BindView(R.id.textViewLastSeen)
    TextView textViewLastSeen;


    // Callers may run off the main thread, so the view update is posted to it.
    @Override
    public void showName(final String name) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (textViewName != null) {
                    textViewName.setText(name);
                }
            }
        });

    }

    @Override
    public void showLastSeen(final String lastSeen) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null lastSeen leaves the earlier text in place. showName has no such check and
                // passes null through.
                if (textViewLastSeen != null && lastSeen != null) {
                    textViewLastSeen.setText(lastSeen);
                }
            }
        });


    }

    @Override
    public void loadPhoto(String url, final BeaconType type, final int defaultResource) {
        // defaultResource goes through the beacon type to pick the fallback avatar. type must be
        // non-null, because its method is called directly.
        NotiOneApp.getDataStore().displayAvatar(url, imageViewPhoto, type.getImageAvatar(defaultResource), true, type);
    }
}
