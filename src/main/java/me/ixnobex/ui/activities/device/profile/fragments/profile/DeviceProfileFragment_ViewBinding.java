/*
 * Connects DeviceProfileFragment's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each required view by id and assigns or casts it into the
 * target field. For clickable views it installs a debouncing listener that calls the matching
 * fragment method, and it keeps its own reference to each of those views. unbind nulls the target,
 * every bound field and every listener, and fails if called a second time.
 */
package me.ixnobex.ui.activities.device.profile.fragments.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.views.CircleImageView;

public class DeviceProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private DeviceProfileFragment target;

    /**
     * Kept apart from the target's fields so the listeners can still be removed after those fields
     * are nulled.
     */
    private View viewRoot;
    private View viewFindMeRoot;
    private View viewHistoryRoot;
    private View viewImageButtonInfo;
    private View viewImageButtonEdit;
    private View viewImageViewPhoto;
    private View viewArrowBackContainer;

    @UiThread
    public DeviceProfileFragment_ViewBinding(final DeviceProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.root, "field 'rootView' and method 'onRootClicked'");
        target.rootView = view;
        viewRoot = view;
        // Butter Knife's debouncing listener ignores rapid repeated clicks, so a double tap
        // triggers one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.find_me_root, "field 'findMeRootView' and method 'findMeClick'");
        target.findMeRootView = view;
        viewFindMeRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.findMeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.history_root_view, "field 'historyRootView' and method 'goToHistoryView'");
        target.historyRootView = view;
        viewHistoryRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToHistoryView();
            }
        });
        // Bound as a field only, with no click handler, so no listener reference is kept for it.
        target.actionBarButtonRoot = Utils.findRequiredView(source, R.id.action_bar_button_root, "field 'actionBarButtonRoot'");
        view = Utils.findRequiredView(source, R.id.imageButtonInfo, "field 'imageButtonInfo' and method 'goToDeviceInfoView'");
        // findRequiredView returns a plain View, and castView checks that it is an ImageButton,
        // failing with the field name if the layout uses another type.
        target.imageButtonInfo = Utils.castView(view, R.id.imageButtonInfo, "field 'imageButtonInfo'", ImageButton.class);
        viewImageButtonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToDeviceInfoView();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageButtonEdit, "field 'imageButtonEdit' and method 'goToEditView'");
        target.imageButtonEdit = Utils.castView(view, R.id.imageButtonEdit, "field 'imageButtonEdit'", ImageButton.class);
        viewImageButtonEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View v) {
               target.goToEditView();
           }
        });
        // These views have no handlers, so lookup and cast happen in one call.
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.textViewDeviceName, "field 'deviceNameTv'", TextView.class);
        target.lastSeenTimeTv = Utils.findRequiredViewAsType(source, R.id.textViewInfoStatus, "field 'lastSeenTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageViewPhoto, "field 'avatarImage' and method 'avatarClick'");
        target.avatarImage = Utils.castView(view, R.id.imageViewPhoto, "field 'avatarImage'", CircleImageView.class);
        viewImageViewPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.avatarClick();
            }
        });
        target.fabCamera = Utils.findRequiredViewAsType(source, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
        // Has a click handler but no field, so only the listener reference is stored.
        view = Utils.findRequiredView(source, R.id.arrowBackContainer, "method 'backArrowClick'");
        viewArrowBackContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backArrowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is nulled before the view fields are cleared through
        // it.
        DeviceProfileFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.findMeRootView = null;
        target.historyRootView = null;
        target.actionBarButtonRoot = null;
        target.imageButtonInfo = null;
        target.imageButtonEdit = null;
        target.deviceNameTv = null;
        target.lastSeenTimeTv = null;
        target.avatarImage = null;
        target.fabCamera = null;

        // Removing the listeners drops the references each anonymous listener holds to the
        // fragment.
        viewRoot.setOnClickListener(null);
        viewRoot = null;
        viewFindMeRoot.setOnClickListener(null);
        viewFindMeRoot = null;
        viewHistoryRoot.setOnClickListener(null);
        viewHistoryRoot = null;
        viewImageButtonInfo.setOnClickListener(null);
        viewImageButtonInfo = null;
        viewImageButtonEdit.setOnClickListener(null);
        viewImageButtonEdit = null;
        viewImageViewPhoto.setOnClickListener(null);
        viewImageViewPhoto = null;
        viewArrowBackContainer.setOnClickListener(null);
        viewArrowBackContainer = null;
    }
}
