/*
 * Connects a small device profile fragment to its layout. The constructor looks up each view by id
 * in the given source view and stores the text views, buttons and avatar in the fragment's fields.
 * It also attaches click listeners that forward to the fragment's infoClick, editClick,
 * onRootClicked and back methods. The views that carry listeners are kept here so unbind can clear
 * those listeners and leave every fragment field null.
 */
package me.ixnobex.ui.activities.device.profile.fragments.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.views.CircleImageView;

public class DeviceSmallProfileFragment_ViewBinding implements Unbinder {
  private DeviceSmallProfileFragment target;

  /**
   * Each of these four view fields is kept only so unbind can detach its click listener.
   */
  private View editButtonView;

  private View infoButtonView;

  private View rootView;

  private View backView;

  @UiThread
  public DeviceSmallProfileFragment_ViewBinding(final DeviceSmallProfileFragment target,
      View source) {
    this.target = target;

    View view;
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.textViewDeviceName, "field 'deviceNameTv'", TextView.class);
    target.lastSeenTimeTv = Utils.findRequiredViewAsType(source, R.id.textViewInfoStatus, "field 'lastSeenTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonInfo, "field 'imageButtonInfo' and method 'infoClick'");
    target.imageButtonInfo = Utils.castView(view, R.id.imageButtonInfo, "field 'imageButtonInfo'", ImageButton.class);
    infoButtonView = view;
    // A debouncing listener drops a repeated click that follows right after the previous one, so a
    // quick double tap calls infoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonEdit, "field 'imageButtonEdit' and method 'editClick'");
    target.imageButtonEdit = Utils.castView(view, R.id.imageButtonEdit, "field 'imageButtonEdit'", ImageButton.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageViewAvatar, "field 'imageViewAvatar'", CircleImageView.class);
    // The root and back views are looked up only for their listeners, so the fragment gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSmallProfileFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameTv = null;
    target.lastSeenTimeTv = null;
    target.imageButtonInfo = null;
    target.imageButtonEdit = null;
    target.imageViewAvatar = null;

    // Each anonymous listener holds the fragment, so removing the listeners stops the views from
    // keeping the fragment reachable.
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
