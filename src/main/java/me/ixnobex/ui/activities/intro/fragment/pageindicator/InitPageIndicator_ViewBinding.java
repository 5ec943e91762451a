/*
 * Connects the two click views in an InitPageIndicator's layout to its handlers and undoes that on
 * unbind.
 */
package me.ixnobex.ui.activities.intro.fragment.pageindicator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class InitPageIndicator_ViewBinding implements Unbinder {
  private InitPageIndicator target;

  private View loginView;

  private View sendNotiView;

  @UiThread
  public InitPageIndicator_ViewBinding(final InitPageIndicator target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing from the layout; the quoted text names the handler in the
    // error.
    view = Utils.findRequiredView(source, R.id.textViewLogin, "method 'loginClicked'");
    loginView = view;
    // The debouncing listener filters rapid repeat clicks, so one tap calls loginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSendNoti, "method 'sendNotiClicked'");
    sendNotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNotiClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the references the anonymous listeners hold to the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    sendNotiView.setOnClickListener(null);
    sendNotiView = null;
  }
}
