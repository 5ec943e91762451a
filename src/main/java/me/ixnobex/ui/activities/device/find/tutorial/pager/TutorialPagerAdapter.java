/*
 * Supplies the two tutorial pages to a ViewPager, creating each fragment on first request and
 * returning the cached instance afterwards.
 */
package me.ixnobex.ui.activities.device.find.tutorial.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import me.ixnobex.ui.activities.device.find.tutorial.pages.InRangeTutorialFragment;
import me.ixnobex.ui.activities.device.find.tutorial.pages.OutOfRangeTutorialFragment;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Must match the cases in getItem; any other position returns null.
     */
    private static int pageCount = 2;

    /**
     * Hold the page fragments across getItem calls; null until first requested.
     */
    private InRangeTutorialFragment firstFragment;
    private OutOfRangeTutorialFragment secondFragment;
    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0 :
                // Created lazily and kept in the field, so repeated getItem calls for page 0
                // return the same object.
                if (firstFragment == null) {
                    firstFragment = InRangeTutorialFragment.newInstance(0, "Page # 1");
                }
                fragment = firstFragment;
                break;


            case 1 :
                if (secondFragment == null) {
                    secondFragment = new OutOfRangeTutorialFragment();
                }
                fragment = secondFragment;
                break;
        }
        return fragment;
    }

}
