/*
 * Supplies one SingleScreenFragment per IntroPage and, as its own page-change listener, drives the
 * shared title view. While scrolling it picks which page's title to show and how opaque it is, and
 * on selection it reports the new index to the IntroAnimationView.
 */
package me.ixnobex.ui.activities.intro.adapter.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import me.ixnobex.ui.activities.intro.fragment.animation.IntroAnimationView;
import me.ixnobex.ui.activities.intro.fragment.animation.SingleScreenFragment;

public class IntroPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    private IntroAnimationView introView;
    private ArrayList<IntroPage> pages;

    /**
     * Title opacity at zero scroll offset; the quadratic drop in onPageScrolled starts from this
     * value.
     */
    private static float baseScale = 1.0f;

    public IntroPagerAdapter(FragmentManager fm, IntroAnimationView introView, ArrayList<IntroPage> pages) {
        super(fm);
        this.introView = introView;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return SingleScreenFragment.newInstance(position, pages.get(position).getImageResId());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (positionOffset >= 0f && positionOffset <= 1f) {

            float positionOffsetSquared = positionOffset * positionOffset;
            // Falls fast with the squared offset: offset 0.4 gives 1 - 2.5*0.16 = 0.6, and offset
            // 0.8 gives 1 - 1.6 = -0.6.
            float scale = baseScale - (2.5f * positionOffsetSquared);

            int targetPosition = computeTargetPosition(position, scale);
            float alpha = computeTargetOffset(scale);

            introView.setText(pages.get(targetPosition).getTitle());
            introView.setTitleAlpha(alpha);

        }

    }

    @Override
    public void onPageSelected(int position) {
        introView.onPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private int computeTargetPosition(int position, float scale) {
        return isNearPageStart(scale) ? position + 1 : position;
    }

    private float computeTargetOffset(float scale) {
        return isNearPageStart(scale) ? -scale : scale;
    }

    /**
     * True once scale drops below 0.01, that is past an offset of about 0.63. The next page's
     * title is then shown with the sign flipped, so offset 0.8 yields page position+1 at alpha
     * 0.6.
     */
    private boolean isNearPageStart(float scale) {
        return (scale - 0.01f) < 0f;
    }
}
