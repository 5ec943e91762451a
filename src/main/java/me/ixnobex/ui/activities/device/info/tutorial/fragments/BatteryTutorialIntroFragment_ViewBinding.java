/*
 * Binds BatteryTutorialIntroFragment's view fields and its arrow click handler, and undoes that
 * binding. The constructor looks up each required view in the inflated layout, stores it in the
 * fragment, and wires the arrow frame to onArrowClicked. unbind reverses every step and may run
 * only once.
 */
package me.ixnobex.ui.activities.device.info.tutorial.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class BatteryTutorialIntroFragment_ViewBinding implements Unbinder {

    private BatteryTutorialIntroFragment target;
    private View frameArrowView;

    @UiThread
    public BatteryTutorialIntroFragment_ViewBinding(
            final BatteryTutorialIntroFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has the wrong type, so a layout
        // change surfaces at bind time.
        target.frameLayoutArrow = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'frameLayoutArrow'", FrameLayout.class);
        target.textViewIntroText = Utils.findRequiredViewAsType(source, R.id.textViewIntroText, "field 'textViewIntroText'", TextView.class);

        frameArrowView = Utils.findRequiredView(source, R.id.frameArrow, "method 'onArrowClicked'");

        // The debouncing listener drops rapid repeat clicks before they reach onArrowClicked.
        frameArrowView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onArrowClicked();
            }

        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryTutorialIntroFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.frameLayoutArrow = null;
        target.textViewIntroText = null;

        // The listener is removed so the view no longer references the fragment.
        frameArrowView.setOnClickListener(null);
        frameArrowView = null;

    }

}
