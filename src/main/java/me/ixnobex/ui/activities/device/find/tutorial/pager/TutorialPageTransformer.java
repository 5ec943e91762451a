/*
 * Animates tutorial page swipes: each page frame stays put while its header and description slide
 * with the swipe and shrink, and they fade together with the phone image. ViewPager calls
 * transformPage for every attached page on each scroll step, with position 0 for the centered
 * page, negative to the left and positive to the right. The two lastAlpha fields carry state
 * between these calls so each branch can hide the texts of the dimmer page.
 */
package me.ixnobex.ui.activities.device.find.tutorial.pager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.ixnobex.R;
import me.ixnobex.utils.Logger;

public class TutorialPageTransformer implements ViewPager.PageTransformer {
    /**
     * Alpha from the latest [-1,0] call, compared by the (0,1] branch; lastAlphaTwo plays the
     * reverse role.
     */
    private float lastAlphaOne;
    private float lastAlphaTwo;

    private static final float MIN_SCALE = 0.75f;

    TextView titleHeader;
    TextView titleDescription;
    ImageView phoneImage;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Looked up on every call because one transformer serves every page; a missing id leaves
        // null and the setters below throw.
        titleHeader = (TextView) view.findViewById(R.id.title_header);
        titleDescription = (TextView) view.findViewById(R.id.title_description);
        phoneImage = (ImageView) view.findViewById(R.id.phone);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            Logger.debug("FindDeviceTutotialPagerAdapter onMotionEvent originalPositionOffset position < -1 This page is way off-screen to the left.");
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
            // Cancels the pager's own scroll so the frame stays fixed; the titles are shifted back
            // by pageWidth*position so they alone slide.
            view.setTranslationX(pageWidth * -position);


            float alpha = 1 + position;
            lastAlphaOne = alpha;
            // Example: position -0.4 gives alpha 0.6 and scale 0.75 + 0.25*0.6 = 0.9.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));


            Logger.debug("FindDeviceTutotialPagerAdapter  screen 1 alfa " + alpha);
            // The stored right-hand alpha may date from the previous frame; a page that is not
            // brighter than it gets title scale 0.
            if (lastAlphaOne <= lastAlphaTwo) {
                scale = 0;
            }
            titleHeader.setAlpha(alpha);
            titleDescription.setAlpha(alpha);
            phoneImage.setAlpha(alpha);
            titleHeader.setTranslationX(pageWidth * position);
            titleDescription.setTranslationX(pageWidth * position);
            titleDescription.setScaleX(scale);
            titleDescription.setScaleY(scale);
            titleHeader.setScaleX(scale);
            titleHeader.setScaleY(scale);

        } else if (position <= 1) { // (0,1]

            Logger.debug("FindDeviceTutotialPagerAdapter onMotionEvent originalPositionOffset position <= 1");
            float alpha = 1 - position;
            Logger.debug("FindDeviceTutotialPagerAdapter  screen 2 alfa " + alpha);
            float
                    scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            lastAlphaTwo = alpha;
            if (lastAlphaTwo <= lastAlphaOne) {
                scale = 0;
            }
            titleHeader.setAlpha(alpha);
            titleDescription.setAlpha(alpha);
            phoneImage.setAlpha(alpha);
            titleDescription.setScaleX(scale);
            titleDescription.setScaleY(scale);
            titleHeader.setScaleX(scale);
            titleHeader.setScaleY(scale);


            view.setTranslationX(pageWidth * -position);
            titleHeader.setTranslationX(pageWidth * position);
            titleDescription.setTranslationX(pageWidth * position);


        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
