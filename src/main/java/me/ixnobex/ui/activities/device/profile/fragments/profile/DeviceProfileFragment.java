/*
 * Shows the expanded device profile panel: name, last-seen text, avatar, a camera button and
 * entries for find-me, history, info and edit. ButterKnife binds these views when the layout is
 * inflated and releases them in onDestroyView. User actions go to the presenter supplied through
 * setPresenter. Navigation clicks build a shared-element transition on the avatar so the next
 * screen can animate from it. The presenter pushes data back through showDevice, the fade methods
 * and setFabVisible, and most of these check their view for null so they do nothing once the
 * bindings are cleared.
 */
package me.ixnobex.ui.activities.device.profile.fragments.profile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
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

import java.lang.ref.WeakReference;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.edit.DeviceEditActivity;
import me.ixnobex.ui.activities.device.history.DeviceHistoryActivity;
import me.ixnobex.ui.activities.device.info.DeviceInfoActivity;
import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenter;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileDetailsView;
import me.ixnobex.ui.views.CircleImageView;
import me.ixnobex.utils.AnimationUtil;
import me.ixnobex.utils.TransitionOptions;
import me.ixnobex.utils.ViewAnimator;

public class DeviceProfileFragment extends Fragment implements ProfileDetailsView {

    /**
     * Bound to the main looper so showDevice can be called from any thread and still update views
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Returned by ButterKnife.bind; unbinding nulls every bound view field and detaches their
     * click listeners.
     */
    private Unbinder unbinder;

    /**
     * Set only through setPresenter. The click handlers use it without a null check, so it must be
     * set before the user can interact with the view.
     */
    private DeviceProfilePresenter presenter;

    @BindView(R.id.root)
    View rootView;

    @BindView(R.id.find_me_root)
    View findMeRootView;
    @BindView(R.id.history_root_view)
    View historyRootView;

    @BindView(R.id.action_bar_button_root)
    View actionBarButtonRoot;
    @BindView(R.id.imageButtonInfo)
    ImageButton imageButtonInfo;
    @BindView(R.id.imageButtonEdit)
    ImageButton imageButtonEdit;
    @BindView(R.id.textViewDeviceName)
    TextView deviceNameTv;
    @BindView(R.id.textViewInfoStatus)
    TextView lastSeenTimeTv;

    @BindView(R.id.imageViewPhoto)
    CircleImageView avatarImage;

    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_profile, container, false);
        // Must run before fabCamera or any other bound field is used below, since they are null
        // until bound.
        unbinder = ButterKnife.bind(this, v);
        fabCamera.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
        fabCamera.setImageResource(R.drawable.camera_plain);
        fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCameraClick();
            }
        });
        // The views are passed as weak references, so the animation helper does not keep them
        // alive after the view is destroyed.
        AnimationUtil.animateShow(NotiOneApp.appContext,
                new WeakReference<View>(findMeRootView),
                new WeakReference<View>(historyRootView),
                new WeakReference<View>(deviceNameTv),
                new WeakReference<View>(lastSeenTimeTv));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores full opacity and cancels running entry animations, so views caught mid-fade at
        // pause are not left partly transparent.
        findMeRootView.setAlpha(1f);
        historyRootView.setAlpha(1f);
        deviceNameTv.setAlpha(1f);
        lastSeenTimeTv.setAlpha(1f);
        findMeRootView.clearAnimation();
        historyRootView.clearAnimation();
        deviceNameTv.clearAnimation();
        lastSeenTimeTv.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, which is why the update methods below check their
        // views.
        unbinder.unbind();
    }

    @OnClick(R.id.root)
    public void onRootClicked() {
        presenter.setPanelExpanded(true);
    }

    @Override
    public void showDevice(final Beacon beacon) {
        // Runs later on the main thread. Each view is checked because the post can run after
        // onDestroyView has cleared the bindings.
        Runnable updateViews = new Runnable() {
            @Override
            public void run() {
                if (deviceNameTv != null) {
                    deviceNameTv.setText(beacon.getName());
                }
                if (lastSeenTimeTv != null) {
                    lastSeenTimeTv.setText(beacon.getActivityText());
                }
                // This check also guards loadAvatar, which uses avatarImage directly.
                if (avatarImage != null) {
                    loadAvatar(beacon.getPhoto(), beacon.getType(), beacon.getId());
                }
            }
        };
        mHandler.post(updateViews);
    }

    @OnClick(R.id.imageViewPhoto)
    public void avatarClick() {
        // Passes the current state rather than a new one, for example true while the camera button
        // is shown, and the presenter decides what to change.
        presenter.setFabVisible(fabCamera.getVisibility() == View.VISIBLE);
    }

    @OnClick(R.id.find_me_root)
    void findMeClick() {
        // The shared element is looked up through the host activity, so getActivity must be
        // non-null when the click arrives.
        presenter.setActivityOptions(TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition),
                    getActivity().findViewById(R.id.imageViewPhoto), getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.arrowBackContainer)
    void backArrowClick() {
        close();
    }

    @OnClick(R.id.imageButtonInfo)
    public void goToDeviceInfoView() {
        presenter.openInfo(DeviceInfoActivity.class,
                    TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition),
                        getActivity().findViewById(R.id.imageViewPhoto), getActivity()));
    }

    @OnClick(R.id.imageButtonEdit)
    public void goToEditView() {
        presenter.openEdit(DeviceEditActivity.class,
                    TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition),
                        getActivity().findViewById(R.id.imageViewPhoto), getActivity()));
    }

    @OnClick(R.id.history_root_view)
    public void goToHistoryView() {
        presenter.openHistory(DeviceHistoryActivity.class,
                    TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition),
                        getActivity().findViewById(R.id.imageViewPhoto), getActivity()));
    }

    @Override
    public void setFabVisible(boolean visible) {
        if (fabCamera != null) {
            // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
            fabCamera.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlarmSnackbar(String deviceName) {
        // Indefinite length keeps the message on screen until its action is tapped or it is
        // dismissed otherwise. The action asks the presenter to stop the alarm.
        Snackbar.make(rootView, NotiOneApp.appContext.getResources().getString(R.string.find_device_turn_off_alarm_for)
                + " " + deviceName, Snackbar.LENGTH_INDEFINITE
                    ).setAction(getString(R.string.turn_off), new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            presenter.onStopAlarmClick();
                        }
                    }).show();
    }

    @Override
    public void fadeFindMe(boolean show, float alpha) {
        if (findMeRootView != null) {
            ViewAnimator.fade(findMeRootView, alpha, show);
        }
    }

    @Override
    public String getLastSeenText() {
        // Returns an empty string rather than null once the views are unbound.
        return lastSeenTimeTv != null ? lastSeenTimeTv.getText().toString() : "";
    }

    @Override
    public void fadeHistory(boolean show, float alpha) {
        if (historyRootView != null) {
            ViewAnimator.fade(historyRootView, alpha, show);
        }
    }

    @Override
    public void fadeEdit(boolean show, float alpha) {
        if (imageButtonEdit != null) {
            ViewAnimator.fade(imageButtonEdit, alpha, show);
        }
    }

    @Override
    public void fadeInfo(boolean show, float alpha) {
        if (imageButtonInfo != null) {
            ViewAnimator.fade(imageButtonInfo, alpha, show);
        }
    }

    @Override
    public void close() {
        // Closing goes through the host activity's back handling, so whatever that activity does
        // on back also happens here.
        getActivity().onBackPressed();
    }

    @Override
    public void setPresenter(DeviceProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadAvatar(String photo, BeaconType type, int uiId) {
        NotiOneApp.getDataStore().displayAvatar(photo, avatarImage,
                type.getImageAvatar(uiId), true, type);
    }
}
