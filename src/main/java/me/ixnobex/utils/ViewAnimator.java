package me.ixnobex.utils;

import android.view.View;

public class ViewAnimator {
    private static final long FADE_DURATION = 300L;

    /**
     * Fades the view to the given alpha; a view shown as faded out (show = false) no longer reacts to clicks.
     */
    public static void fade(View view, float alpha, boolean show) {
        view.setEnabled(show);
        view.animate().alpha(alpha).setDuration(FADE_DURATION).start();
    }
}
