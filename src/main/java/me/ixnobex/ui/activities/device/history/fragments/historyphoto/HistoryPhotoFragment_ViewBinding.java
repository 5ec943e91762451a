/*
 * Binds the history photo fragment's four view fields and its back-arrow click in the constructor,
 * and clears all of them in unbind. Each lookup is a required one, so a layout missing any of
 * these ids fails during binding instead of leaving a null field.
 */
package me.ixnobex.ui.activities.device.history.fragments.historyphoto;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.views.CircleImageView;

public class HistoryPhotoFragment_ViewBinding implements Unbinder {
  private HistoryPhotoFragment target;

  private View viewFrameArrowClickable;

  @UiThread
  public HistoryPhotoFragment_ViewBinding(final HistoryPhotoFragment target, View source) {
    this.target = target;

    View view;
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBackArrow, "field 'imageViewBack'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewLastSeen = Utils.findRequiredViewAsType(source, R.id.textViewLastSeen, "field 'textViewLastSeen'", TextView.class);
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageViewPhoto, "field 'imageViewPhoto'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.frame_arrow_clickable, "method 'closeScreen'");
    // The clickable view is kept so unbind can detach its listener later.
    viewFrameArrowClickable = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a fast double
    // tap calls closeScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPhotoFragment target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewName = null;
    target.textViewLastSeen = null;
    target.imageViewPhoto = null;

    viewFrameArrowClickable.setOnClickListener(null);
    viewFrameArrowClickable = null;
  }
}
