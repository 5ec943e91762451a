/*
 * Pager adapter that supplies one StepFragment per step and drives the page animations when the
 * selected page changes. Fragments are cached in a six-slot array. getItem fills it, and
 * instantiateItem overwrites each slot with the instance the state adapter actually uses, so
 * onPageSelected reaches live pages. On selection it stops the neighbouring pages' animations and
 * starts the one animateStep chooses for the new position. All animation parameters are built
 * once, in the constructor, from the screen width.
 */
package me.ixnobex.ui.activities.device.info.tutorial.pages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.ixnobex.ui.activities.device.info.tutorial.contracts.StepAnimationView;
import me.ixnobex.utils.ScreenUtils;
import me.ixnobex.utils.animation.AnimationParams;

public class StepPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private ArrayList<Step> steps;
    /**
     * Six fixed slots, one per page; positions at six or above are not cached, and getItem returns
     * null for them.
     */
    private Fragment[] fragments = new Fragment[6];
    private AnimationParams enterFromLeft;
    private AnimationParams fadeIn, fadeOut;
    private AnimationParams enterFromRight, fadeOutQuick;

    public StepPagerAdapter(FragmentManager fm, ArrayList<Step> steps) {
        super(fm);
        this.steps = steps;
        createAnimations();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (position < fragments.length){
            if (fragments[position] == null){
                f = StepFragment.newInstance(position, steps.get(position));
                fragments[position] = f;
            }
            else {
                f = fragments[position];
            }
        }

        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records the instance the base adapter returns, which may be a restored fragment rather
        // than the one getItem built.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        if (position < fragments.length){
            fragments[position] = f;
        }
        return f;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixel) {

    }

    @Override
    public void onPageSelected(int position) {
        StepFragment curFrag = (StepFragment) getItem(position);
        // Neighbours are stopped so only the selected page animates; position 5 is treated as the
        // last page.
        if (position>0){
            StepFragment prevFrag = (StepFragment) getItem(position-1);
            prevFrag.clearAnimation();
        }
        if (position<5){
            StepFragment nextFrag = (StepFragment) getItem(position+1);
            nextFrag.clearAnimation();
        }
        animateStep(position, curFrag);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void animateStep(final int position, final StepAnimationView fragment){
        // Positions 3 and 4 use the left pair, 5 the frame animation and 0 none; positions 1 and 2
        // fall to the default right pair.
        switch (position){
            case 3:
            case 4:
                fragment.animateLeft(enterFromLeft, fadeIn);
                break;
            case 5:
                fragment.playDrawableAnimation(fadeOutQuick);
                break;
            case 0: // no animation required
                break;
            default:
                fragment.animateRight(enterFromRight, fadeOut);
                break;
        }
    }

    private void createAnimations(){
        // Offsets come from the screen width in dp times 1.5, truncated: a 360 dp screen gives
        // -540 here and 540 for enterFromRight.
        enterFromLeft = new AnimationParams(-(int) (ScreenUtils.getWidthDp() * 1.5), 0, 2000, 1000, true);
        enterFromLeft.setReverse(true);
        enterFromLeft.setRepeatDelay(4000);

        enterFromRight = new AnimationParams(0, (int) (ScreenUtils.getWidthDp() * 1.5), 2000, 1000, true);
        enterFromRight.setRepeatDelay(4000);

        fadeIn = new AnimationParams(0f, 1f, 2000, 1000, true);
        fadeIn.setReverse(true);
        fadeIn.setRepeatDelay(4000);

        fadeOut = new AnimationParams(1f, 0f, 2000, 1000, true);
        fadeOut.setRepeatDelay(4000);

        fadeOutQuick = new AnimationParams(1f, 0f, 1000, 0, false);
        fadeOutQuick.setRepeatDelay(2000);
    }
}
