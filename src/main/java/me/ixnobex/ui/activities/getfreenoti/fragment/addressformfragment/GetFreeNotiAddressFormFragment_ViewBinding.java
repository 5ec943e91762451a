/*
 * Binds the address form's views by id into the fragment's fields and routes send-button clicks to
 * onSetAddress; unbind undoes both and may run only once.
 */
package me.ixnobex.ui.activities.getfreenoti.fragment.addressformfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import me.ixnobex.R;

public class GetFreeNotiAddressFormFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second call.
   */
  private GetFreeNotiAddressFormFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View sendAddressView;

  @UiThread
  public GetFreeNotiAddressFormFragment_ViewBinding(final GetFreeNotiAddressFormFragment target,
      View source) {
    this.target = target;

    View view;
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextStreet = Utils.findRequiredViewAsType(source, R.id.editTextStreet, "field 'editTextStreet'", EditText.class);
    target.editTextCodePostal = Utils.findRequiredViewAsType(source, R.id.editTextCodePostal, "field 'editTextCodePostal'", EditText.class);
    target.editTextCity = Utils.findRequiredViewAsType(source, R.id.editTextCity, "field 'editTextCity'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'linearLayout'", LinearLayout.class);
    // Looked up as a plain View first, so the same instance serves as the cast button field and as
    // the listener's host; a missing id fails here.
    view = Utils.findRequiredView(source, R.id.send_address, "field 'circularButton' and method 'onSetAddress'");
    target.circularButton = Utils.castView(view, R.id.send_address, "field 'circularButton'", CircularProgressButton.class);
    sendAddressView = view;
    // The debouncing listener drops rapid repeat taps, so one tap submits the address once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFreeNotiAddressFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextName = null;
    target.editTextStreet = null;
    target.editTextCodePostal = null;
    target.editTextCity = null;
    target.linearLayout = null;
    target.circularButton = null;

    // Detaching the listener drops the button's reference to the fragment held through the
    // anonymous class.
    sendAddressView.setOnClickListener(null);
    sendAddressView = null;
  }
}
