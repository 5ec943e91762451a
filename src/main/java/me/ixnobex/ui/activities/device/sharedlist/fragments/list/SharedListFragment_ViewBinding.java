/*
 * Connects a SharedListFragment to its inflated layout by finding the expandable list and the
 * empty-list text and writing them into the fragment's fields; unbind sets both fields back to
 * null. Each lookup throws if its id is missing or the view has another type.
 */
package me.ixnobex.ui.activities.device.sharedlist.fragments.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.sharedlist.adapter.AnimatedExpandableListView;

public class SharedListFragment_ViewBinding implements Unbinder {
  private SharedListFragment target;

  @UiThread
  public SharedListFragment_ViewBinding(SharedListFragment target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.shareExpandableList, "field 'expListView'", AnimatedExpandableListView.class);
    target.textViewEmptyList = Utils.findRequiredViewAsType(source, R.id.textViewEmptyList, "field 'textViewEmptyList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedListFragment target = this.target;
    // Calling unbind twice fails here, as the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expListView = null;
    target.textViewEmptyList = null;
  }
}
