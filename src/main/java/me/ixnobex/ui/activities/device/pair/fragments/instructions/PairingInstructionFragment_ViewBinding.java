/*
 * Connects PairingInstructionFragment to its layout. The constructor finds each required view by
 * id, casts it into the fragment's fields, and wires the retry and add-voucher buttons to
 * onRetryClick and addVoucher. unbind reverses this, nulling the fields and removing both
 * listeners so the fragment holds no view references.
 */
package me.ixnobex.ui.activities.device.pair.fragments.instructions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class PairingInstructionFragment_ViewBinding implements Unbinder {
  private PairingInstructionFragment target;

  private View viewButtonTryAgain;

  /**
   * The add-voucher button has no field on the fragment, so this reference is what lets unbind
   * remove its listener.
   */
  private View viewButtonAddVoucher;

  @UiThread
  public PairingInstructionFragment_ViewBinding(final PairingInstructionFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup throw, and the quoted text names the field
    // in that error.
    target.textViewInstruction = Utils.findRequiredViewAsType(source, R.id.textViewInstruction, "field 'textViewInstruction'", TextView.class);
    target.textViewInstructionCounter = Utils.findRequiredViewAsType(source, R.id.textViewInstructionCounter, "field 'textViewInstructionCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonTryAgain, "field 'tryLaterButton' and method 'onRetryClick'");
    target.tryLaterButton = Utils.castView(view, R.id.buttonTryAgain, "field 'tryLaterButton'", Button.class);
    viewButtonTryAgain = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a rapid double tap calls onRetryClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.imageViewBeaconType = Utils.findRequiredViewAsType(source, R.id.imageViewBeaconType, "field 'imageViewBeaconType'", ImageView.class);
    target.textViewinstructionTitle = Utils.findRequiredViewAsType(source, R.id.textViewInstructionTitle, "field 'textViewinstructionTitle'", TextView.class);
    target.linearLayoutAddVoucher = Utils.findRequiredViewAsType(source, R.id.frame_voucher, "field 'linearLayoutAddVoucher'", LinearLayout.class);
    target.editTextVoucher = Utils.findRequiredViewAsType(source, R.id.edittextVoucher, "field 'editTextVoucher'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonAddVoucher, "method 'addVoucher'");
    viewButtonAddVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVoucher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PairingInstructionFragment target = this.target;
    // A second unbind throws because target was already cleared, so unbind must be called exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewInstruction = null;
    target.textViewInstructionCounter = null;
    target.tryLaterButton = null;
    target.imageViewBeaconType = null;
    target.textViewinstructionTitle = null;
    target.linearLayoutAddVoucher = null;
    target.editTextVoucher = null;

    viewButtonTryAgain.setOnClickListener(null);
    viewButtonTryAgain = null;
    viewButtonAddVoucher.setOnClickListener(null);
    viewButtonAddVoucher = null;
  }
}
