/*
 * Looks up textViewBuy in the inflated view of BuyNotiFragment, keeps it, and routes its clicks to
 * target.openUrl(). unbind detaches that click listener and drops both references.
 */
package me.ixnobex.ui.fragments.buynoti;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class BuyNotiFragment_ViewBinding implements Unbinder {
    private BuyNotiFragment target;

    private View buyView;

    @UiThread
    public BuyNotiFragment_ViewBinding(final BuyNotiFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks textViewBuy; the description string names the
        // method that needs it in that error.
        view = Utils.findRequiredView(source, R.id.textViewBuy, "method 'openUrl'");
        buyView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap does
        // not call openUrl twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openUrl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        buyView.setOnClickListener(null);
        buyView = null;
    }
}
