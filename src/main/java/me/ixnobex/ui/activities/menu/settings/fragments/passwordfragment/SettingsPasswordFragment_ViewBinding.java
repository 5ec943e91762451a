/*
 * Binds SettingsPasswordFragment. The constructor assigns the two password fields and the three
 * check boxes from the given root view, and fails if any of them is missing or of the wrong type.
 * It then attaches debouncing click listeners that call save and cancel. The two clickable views
 * are kept in fields so that unbind can remove their listeners; unbind also clears the five
 * fragment fields and the target, and it throws if called twice.
 */
package me.ixnobex.ui.activities.menu.settings.fragments.passwordfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class SettingsPasswordFragment_ViewBinding implements Unbinder {
  private SettingsPasswordFragment target;

  /**
   * Save button view, kept only so that unbind can remove its listener.
   */
  private View view2131689864;

  /**
   * Cancel button view, kept only so that unbind can remove its listener.
   */
  private View view2131689838;

  @UiThread
  public SettingsPasswordFragment_ViewBinding(final SettingsPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.editTextPassword1 = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword1'", EditText.class);
    target.editTextPassword2 = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgain, "field 'editTextPassword2'", EditText.class);
    target.checkBoxBtManager = Utils.findRequiredViewAsType(source, R.id.checkBoxBtManager, "field 'checkBoxBtManager'", CheckBox.class);
    target.checkBoxEnergySaving = Utils.findRequiredViewAsType(source, R.id.checkBoxEnergySaving, "field 'checkBoxEnergySaving'", CheckBox.class);
    target.checkBoxForegroundMode = Utils.findRequiredViewAsType(source, R.id.checkBoxForegroundMode, "field 'checkBoxForegroundMode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.buttonSave, "method 'save'");
    view2131689864 = view;
    // The debouncing listener keeps a fast double tap from calling save twice in a row, which
    // would otherwise send two password change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'cancel'");
    view2131689838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind hits the guard above.
    this.target = null;

    target.editTextPassword1 = null;
    target.editTextPassword2 = null;
    target.checkBoxBtManager = null;
    target.checkBoxEnergySaving = null;
    target.checkBoxForegroundMode = null;

    // Listeners are removed so that the button views no longer reference the fragment after
    // unbinding.
    view2131689864.setOnClickListener(null);
    view2131689864 = null;
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
  }
}
