/*
 * Connects a SharedListBackgroundFragment to its inflated view. The constructor finds the back
 * image, stores it in the fragment's imageView field and sends its clicks to onBack, and unbind
 * undoes both. The required-view lookup throws if the layout lacks the id, so the layout and the
 * field must stay in step.
 */
package me.ixnobex.ui.activities.device.sharedlist.fragments.background;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class SharedListBackgroundFragment_ViewBinding implements Unbinder {
  private SharedListBackgroundFragment target;

  private View imageViewBackView;

  @UiThread
  public SharedListBackgroundFragment_ViewBinding(final SharedListBackgroundFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageView' and method 'onBack'");
    target.imageView = Utils.castView(view, R.id.imageViewBack, "field 'imageView'", ImageView.class);
    imageViewBackView = view;
    // A debounced listener, so rapid repeat taps do not each reach onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedListBackgroundFragment target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the view no
    // longer references it.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
