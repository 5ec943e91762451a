/*
 * Attaches the activity's grid field to the view with id gridItems and detaches it on unbind. The
 * one-argument constructor searches the activity's whole window decor view.
 */
package me.ixnobex.ui.activities.device.pair.chooseitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class ChooseItemActivity_ViewBinding implements Unbinder {
    private ChooseItemActivity target;

    @UiThread
    public ChooseItemActivity_ViewBinding(ChooseItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseItemActivity_ViewBinding(ChooseItemActivity target, View source) {
        this.target = target;

        target.gridLayoutItem = Utils.findRequiredViewAsType(source, R.id.gridItems, "field 'gridLayoutItem'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseItemActivity target = this.target;
        // A second unbind is rejected instead of silently succeeding. Clearing target before the
        // field leaves this binding with no reference to the activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridLayoutItem = null;
    }
}
