/*
 * Binds textViewLastUpdate of LastUpdateFragment to the layout's TextView of that id, failing if
 * the view is absent or of another type. unbind nulls the field, so showLastUpdate skips any later
 * posts, and a second unbind throws.
 */
package me.ixnobex.ui.fragments.lastupdate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class LastUpdateFragment_ViewBinding implements Unbinder {
    private LastUpdateFragment target;

    @UiThread
    public LastUpdateFragment_ViewBinding(LastUpdateFragment target, View source) {
        this.target = target;

        target.textViewLastUpdate = Utils.findRequiredViewAsType(source, R.id.textViewLastUpdate, "field 'textViewLastUpdate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LastUpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewLastUpdate = null;
    }
}
