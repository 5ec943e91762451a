/*
 * Fills the five view fields of GetCloserAnimationFragment from its inflated layout and clears
 * them again; ButterKnife.bind in that fragment creates it and keeps it as the returned Unbinder.
 */
package me.ixnobex.ui.activities.device.update.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class GetCloserAnimationFragment_ViewBinding implements Unbinder {
  private GetCloserAnimationFragment target;

  @UiThread
  public GetCloserAnimationFragment_ViewBinding(GetCloserAnimationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type.
    target.imageViewWatch = Utils.findRequiredViewAsType(source, R.id.imageViewWatch, "field 'imageViewWatch'", ImageView.class);
    target.frameLayoutPhone = Utils.findRequiredViewAsType(source, R.id.frameLayoutPhone, "field 'frameLayoutPhone'", FrameLayout.class);
    target.imageViewArrows1 = Utils.findRequiredViewAsType(source, R.id.imageViewArrows1, "field 'imageViewArrows1'", ImageView.class);
    target.imageViewArrows2 = Utils.findRequiredViewAsType(source, R.id.imageViewArrows2, "field 'imageViewArrows2'", ImageView.class);
    target.linearLayoutArrows = Utils.findRequiredViewAsType(source, R.id.linearLayoutArrows, "field 'linearLayoutArrows'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCloserAnimationFragment target = this.target;
    // Because target is cleared first, a second unbind fails with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewWatch = null;
    target.frameLayoutPhone = null;
    target.imageViewArrows1 = null;
    target.imageViewArrows2 = null;
    target.linearLayoutArrows = null;
  }
}
