/*
 * Page transformer that gives each tutorial page a parallax effect while the pager scrolls. For a
 * page within one width of the centre, it shifts icons and titles at different speeds, fades and
 * shrinks the titles, and counter-shifts the step number, back image and footer so they stay
 * still. Pages further away are left untouched.
 */
package me.ixnobex.ui.activities.device.info.tutorial.pages;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.R;

/** Visual transformer for viewpager. */
public class StepPageTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest title scale, reached when a page is a full width away.
     */
    private static final float MIN_SCALE = 0.6f;
    ImageView stepIcon;
    ImageView stepBack;
    ImageView stepIconTop;
    TextView titleHeader;
    TextView titleDescription;
    TextView stepNumber;
    LinearLayout footer;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Views are looked up on each call because one transformer serves every page.
        stepIcon = (ImageView) page.findViewById(R.id.imageViewStepIcon);
        stepIconTop = (ImageView) page.findViewById(R.id.imageViewStepIconTop);
        stepBack = (ImageView) page.findViewById(R.id.imageViewStepBack);
        titleHeader = (TextView) page.findViewById(R.id.title_header);
        titleDescription = (TextView) page.findViewById(R.id.title_description);
        stepNumber = (TextView) page.findViewById(R.id.textViewStepNo);
        footer = (LinearLayout) page.findViewById(R.id.footer);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
        } else if (position <= 1) { // [-1,1]
            // Shrink the titles while the page slides
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // For a page moving left, icons shift 1.5 widths per unit of position and titles shift
            // one width, so both outrun the page.
            if (position <= 0) { // on scroll to left

                stepIcon.setTranslationX(pageWidth * position * 1.5f);
                stepIconTop.setTranslationX(pageWidth * position * 1.5f);

                titleHeader.setTranslationX(pageWidth * position);
                titleDescription.setTranslationX(pageWidth * position);
            } else {
                // For a page on the right, the width is divided as an integer: 900 px at position
                // 0.5 gives icons 150 and titles 225.
                stepIcon.setTranslationX(pageWidth / 3 * position);
                stepIconTop.setTranslationX(pageWidth / 3 * position);

                titleHeader.setTranslationX(pageWidth / 2 * position);
                titleDescription.setTranslationX(pageWidth / 2 * position);
            }

            // Cancels the page's own offset, so these three views hold their place while the rest
            // slides.
            stepNumber.setTranslationX(-pageWidth * position);
            stepBack.setTranslationX(-pageWidth * position);
            footer.setTranslationX(-pageWidth * position);

            // Titles fade out leftward and reach alpha 0 at position -1.
            titleHeader.setAlpha(1 + position);
            titleDescription.setAlpha(1 + position);

            titleHeader.setScaleX(scaleFactor);
            titleHeader.setScaleY(scaleFactor);

            titleDescription.setScaleX(scaleFactor);
            titleDescription.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
        }
    }
}
