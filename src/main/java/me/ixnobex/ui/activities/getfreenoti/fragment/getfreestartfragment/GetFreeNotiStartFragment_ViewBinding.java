/*
 * Connects a GetFreeNotiStartFragment to its inflated layout. The constructor finds the title,
 * fill text, gift image and start button by id, stores them in the fragment's fields, and installs
 * a debounced click listener that calls startSendProc. unbind reverses this by nulling those
 * fields and removing the listener.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.getfreestartfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class GetFreeNotiStartFragment_ViewBinding implements Unbinder {
  private GetFreeNotiStartFragment target;

  private View startView;

  @UiThread
  public GetFreeNotiStartFragment_ViewBinding(final GetFreeNotiStartFragment target, View source) {
    this.target = target;

    View view;
    target.textViewFreeNotiTitle = Utils.findRequiredViewAsType(source, R.id.textViewFreeNotiTitle, "field 'textViewFreeNotiTitle'", TextView.class);
    target.textViewFreeNotiFillText = Utils.findRequiredViewAsType(source, R.id.textViewFreeNotiFillText, "field 'textViewFreeNotiFillText'", TextView.class);
    target.imageViewGift = Utils.findRequiredViewAsType(source, R.id.imageViewGift, "field 'imageViewGift'", ImageView.class);
    // The start view is looked up once and serves both as the button field and as the click
    // target, and the description names both uses for the error raised if it is missing.
    view = Utils.findRequiredView(source, R.id.start, "field 'button' and method 'startSendProc'");
    target.button = Utils.castView(view, R.id.start, "field 'button'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSendProc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFreeNotiStartFragment target = this.target;
    // Clearing target first marks the binding as spent, so any later unbind call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewFreeNotiTitle = null;
    target.textViewFreeNotiFillText = null;
    target.imageViewGift = null;
    target.button = null;

    startView.setOnClickListener(null);
    startView = null;
  }
}
