/*
 * Wires AboutActivity's views. The constructor finds the publish-info label and three clickable
 * views under the given root and attaches debounced listeners that call gotoFaq, openRegulations
 * and sendReport. Each clickable view is kept in a field so that unbind can detach its listener
 * and drop the reference. unbind works once; a second call throws IllegalStateException.
 */
package me.ixnobex.ui.activities.menu.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewFaq;

  private View viewRegulations;

  private View viewReport;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing, naming the field or method in the
    // message.
    target.textViewPublishInfo = Utils.findRequiredViewAsType(source, R.id.textViewPublishDate, "field 'textViewPublishInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.faq, "method 'gotoFaq'");
    viewFaq = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.regulations, "method 'openRegulations'");
    viewRegulations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegulations();
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'sendReport'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.textViewPublishInfo = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable.
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewRegulations.setOnClickListener(null);
    viewRegulations = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
