/*
 * Connects IntroVideoViewFragment's two ImageView fields to views in the inflated layout and
 * clears them again on unbind. The fragment binds in onCreateView and unbinds in onDestroyView.
 */
package me.ixnobex.ui.activities.intro.fragment.videoview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class IntroVideoViewFragment_ViewBinding implements Unbinder {
  private IntroVideoViewFragment target;

  @UiThread
  public IntroVideoViewFragment_ViewBinding(IntroVideoViewFragment target, View source) {
    this.target = target;

    target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageViewArrow, "field 'imageViewArrow'", ImageView.class);
    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.imageViewLogo, "field 'imageViewLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroVideoViewFragment target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewArrow = null;
    target.imageViewLogo = null;
  }
}
