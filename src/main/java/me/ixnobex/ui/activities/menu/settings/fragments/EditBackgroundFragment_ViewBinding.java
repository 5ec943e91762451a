/*
 * Connects the arrow frame of EditBackgroundFragment to its closeScreen method. The constructor
 * looks up the required view in the fragment's root, adds a debouncing click listener, and keeps
 * the view so that unbind can remove that listener. unbind works once; after it the target is null
 * and a repeat call throws.
 */
package me.ixnobex.ui.activities.menu.settings.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class EditBackgroundFragment_ViewBinding implements Unbinder {
  private EditBackgroundFragment target;

  private View viewFrameArrowClickable;

  @UiThread
  public EditBackgroundFragment_ViewBinding(final EditBackgroundFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame_arrow_clickable, "method 'closeScreen'");
    viewFrameArrowClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter rather than the field, so this call does not depend
        // on the field that unbind sets to null.
        target.closeScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFrameArrowClickable.setOnClickListener(null);
    viewFrameArrowClickable = null;
  }
}
