/*
 * Connects the fragment's six view fields to views found by id in the inflated root, and nulls
 * them again on unbind. Each lookup requires the view to exist with the declared type.
 */
package me.ixnobex.ui.activities.device.pair.fragments.animations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.ixnobex.R;

public class PairingAnimationFragment_ViewBinding implements Unbinder {
    private PairingAnimationFragment target;

    @UiThread
    public PairingAnimationFragment_ViewBinding(PairingAnimationFragment target, View source) {
        this.target = target;

        target.imageViewWatch = Utils.findRequiredViewAsType(source, R.id.imageViewWatch, "field 'imageViewWatch'", ImageView.class);
        target.frameLayoutPhone = Utils.findRequiredViewAsType(source, R.id.frameLayoutPhone, "field 'frameLayoutPhone'", FrameLayout.class);
        target.imageViewArrows1 = Utils.findRequiredViewAsType(source, R.id.imageViewArrows1, "field 'imageViewArrows1'", ImageView.class);
        target.imageViewArrows2 = Utils.findRequiredViewAsType(source, R.id.imageViewArrows2, "field 'imageViewArrows2'", ImageView.class);
        target.pressHandImage = Utils.findRequiredViewAsType(source, R.id.press_hand_image, "field 'pressHandImage'", ImageView.class);
        target.linearLayoutArrows = Utils.findRequiredViewAsType(source, R.id.linearLayoutArrows, "field 'linearLayoutArrows'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PairingAnimationFragment target = this.target;
        // Rejects a second unbind; clearing target first leaves this binding with no reference to
        // the fragment afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any posted step task or arrows pass that runs finds these fields null.
        target.imageViewWatch = null;
        target.frameLayoutPhone = null;
        target.imageViewArrows1 = null;
        target.imageViewArrows2 = null;
        target.pressHandImage = null;
        target.linearLayoutArrows = null;
    }
}
