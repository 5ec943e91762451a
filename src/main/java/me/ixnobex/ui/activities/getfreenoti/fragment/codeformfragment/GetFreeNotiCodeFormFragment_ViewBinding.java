/*
 * Binds the code form's ten views by id into the fragment's fields and routes clicks on the get
 * button to getNoti; unbind nulls all ten fields, detaches the listener and may run only once.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.codeformfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import me.ixnobex.R;

public class GetFreeNotiCodeFormFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes a second unbind throw.
   */
  private GetFreeNotiCodeFormFragment target;

  /**
   * Held only so unbind can remove the click listener after the field is cleared.
   */
  private View getNotiView;

  @UiThread
  public GetFreeNotiCodeFormFragment_ViewBinding(final GetFreeNotiCodeFormFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // type, so the layout and the field types must match.
    target.textViewGetNotiTitle = Utils.findRequiredViewAsType(source, R.id.textViewGetNotiTitle, "field 'textViewGetNotiTitle'", TextView.class);
    target.editTextPhoneNo = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNo, "field 'editTextPhoneNo'", EditText.class);
    target.editTextSMSCode = Utils.findRequiredViewAsType(source, R.id.editTextSMSCode, "field 'editTextSMSCode'", EditText.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    // Found as a plain View so one instance becomes both the cast button field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.get, "field 'circularButton1' and method 'getNoti'");
    target.circularButton1 = Utils.castView(view, R.id.get, "field 'circularButton1'", CircularProgressButton.class);
    getNotiView = view;
    // Debouncing drops rapid repeat taps, so a double tap calls getNoti once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNoti();
      }
    });
    target.linearLayoutError = Utils.findRequiredViewAsType(source, R.id.linear_error, "field 'linearLayoutError'", LinearLayout.class);
    target.linearLayoutEditText = Utils.findRequiredViewAsType(source, R.id.linearEdittext, "field 'linearLayoutEditText'", LinearLayout.class);
    target.textViewError = Utils.findRequiredViewAsType(source, R.id.textViewError, "field 'textViewError'", TextView.class);
    target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textViewDesc, "field 'textViewDesc'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFreeNotiCodeFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewGetNotiTitle = null;
    target.editTextPhoneNo = null;
    target.editTextSMSCode = null;
    target.layoutButtons = null;
    target.circularButton1 = null;
    target.linearLayoutError = null;
    target.linearLayoutEditText = null;
    target.textViewError = null;
    target.textViewDesc = null;
    target.linearLayout = null;

    // Removes the anonymous listener, which captures the fragment, from the button.
    getNotiView.setOnClickListener(null);
    getNotiView = null;
  }
}
