package me.ixnobex.ui.activities.intro.adapter.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

import me.ixnobex.ui.activities.intro.fragment.animation.IntroAnimationView;

/**
 * Shrinks and fades pages as they leave the center, and reports the end when a page stays parked
 * past the right edge.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    private static final int STUCK_THRESHOLD = 8;

    private float lastPosition;
    private int stuckCount = 0;

    private IntroAnimationView introView;

    public ScaleTransformer(IntroAnimationView introView) {
        this.introView = introView;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {
            // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Shifts the page back toward the center by horzMargin - vertMargin / 2. For a
            // 500x1000 page at scale 0.9 that is 25 - 25 = 0.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // Alpha runs linearly from 0.5 at scale 0.8 to 1 at scale 1, so scale 0.9 gives 0.75.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.

            view.setAlpha(0);

            // Compared before lastPosition is updated. Calls for pages within [-1, 1] neither
            // reset nor advance the count.
            checkStuck(position);

            lastPosition = position;
        }
    }


    /**
      Reports the end of the intro once the same off-screen position
      has been seen STUCK_THRESHOLD times in a row.
     */

    private void checkStuck(float position) {
        // Uses exact float equality. A changed position resets the count to 0, so eight further
        // identical calls are needed, and every call after that fires again.
        if (lastPosition == position) {
            ++stuckCount;
        } else {
            stuckCount = 0;
        }

        if (stuckCount >= STUCK_THRESHOLD) {
            introView.onEndReached();
        }
    }
}
