/*
 * Binds IntroActivity's create-account button to its createAccount method with a debounced click
 * listener; the one-argument constructor searches from the window's decor view. unbind removes the
 * listener and can run only once.
 */
package me.ixnobex.ui.activities.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View createAccountView;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    // A missing button view makes this lookup fail when binding.
    view = Utils.findRequiredView(source, R.id.buttonCreateAccount, "method 'createAccount'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    createAccountView.setOnClickListener(null);
    createAccountView = null;
  }
}
