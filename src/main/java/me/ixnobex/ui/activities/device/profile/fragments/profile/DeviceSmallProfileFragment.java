/*
 * Compact variant of the device profile that shows name, last-seen text and avatar, with info and
 * edit buttons. Its views are bound by ButterKnife on inflation and released in onDestroyView.
 * Clicks go to the presenter set through setPresenter, and the info and edit clicks build a
 * shared-element transition on the activity's imageViewAvatar. showDevice, fadeEdit and fadeInfo
 * post their work to a main-looper handler and check each view for null, so the presenter can call
 * them from any thread, including after the view is gone.
 */
package me.ixnobex.ui.activities.device.profile.fragments.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.edit.DeviceEditActivity;
import me.ixnobex.ui.activities.device.info.DeviceInfoActivity;
import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenter;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileDataView;
import me.ixnobex.ui.views.CircleImageView;
import me.ixnobex.utils.TransitionOptions;
import me.ixnobex.utils.ViewAnimator;

public class DeviceSmallProfileFragment extends Fragment implements ProfileDataView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    /**
     * Package-private and assigned by setPresenter. Only back checks it for null; the other click
     * handlers need it set beforehand.
     */
    DeviceProfilePresenter presenter;

    @BindView(R.id.imageViewAvatar)
    CircleImageView imageViewAvatar;
    @BindView(R.id.textViewDeviceName)
    TextView deviceNameTv;
    @BindView(R.id.textViewInfoStatus)
    TextView lastSeenTimeTv;
    @BindView(R.id.imageButtonInfo)
    ImageButton imageButtonInfo;
    @BindView(R.id.imageButtonEdit)
    ImageButton imageButtonEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_profile_smaller_version, container, false);
        // Must come before any use of the bound fields, which stay null until then.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.imageButtonInfo)
    void infoClick() {
        // The shared element is found through the activity window, so getActivity must be non-null
        // when the click arrives.
        presenter.openInfo(DeviceInfoActivity.class,
                    TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition),
                        getActivity().findViewById(R.id.imageViewAvatar), getActivity()));
    }

    @OnClick(R.id.imageButtonEdit)
    public void editClick() {
        presenter.openEdit(DeviceEditActivity.class,
                    TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition),
                        getActivity().findViewById(R.id.imageViewAvatar), getActivity()));
    }

    @Override
    public void showDevice(final Beacon beacon) {
        Runnable updateViews = new Runnable() {
            @Override public void run() {
                if (deviceNameTv != null) {
                    deviceNameTv.setText(beacon.getName());
                }
                if (lastSeenTimeTv != null) {
                    lastSeenTimeTv.setText(beacon.getActivityText());
                }
                // Only runs while the avatar view is bound. loadAvatar then posts to the UI thread
                // a second time through the activity.
                if (imageViewAvatar != null) {
                    loadAvatar(beacon.getPhoto(), beacon.getType(), beacon.getId());
                }
            }
        };
        mHandler.post(updateViews);
    }

    @OnClick(R.id.root)
    public void onRootClicked() {
        presenter.setPanelExpanded(true);
    }

    @OnClick(2131689696)
    public void back() {
        // The boolean returned by canGoBack is not used here.
        if (presenter != null) {
            presenter.canGoBack();
        }
    }

    /**
     * Posts through the activity's runOnUiThread and does nothing when the fragment has no
     * activity.
     */
    public void loadAvatar(final String photo, final BeaconType type, final int uiId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    NotiOneApp.getDataStore().displayAvatar(photo, imageViewAvatar,
                            type.getImageAvatar(uiId), true, type);
                }
            });
        }
    }

    @Override
    public void setPresenter(DeviceProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fadeEdit(final boolean show, final float alpha) {
        // Posted so the fade runs on the main thread even when called from elsewhere. The null
        // check covers a post that runs after unbinding.
        Runnable updateViews = new Runnable() {
            @Override public void run() {
                if (imageButtonEdit != null) {
                    ViewAnimator.fade(imageButtonEdit, alpha, show);
                }
            }
        };
        mHandler.post(updateViews);
    }

    @Override
    public void fadeInfo(final boolean show, final float alpha) {
        Runnable updateViews = new Runnable() {
            @Override public void run() {
                if (imageButtonInfo != null) {
                    ViewAnimator.fade(imageButtonInfo, alpha, show);
                }
            }
        };
        mHandler.post(updateViews);
    }
}
