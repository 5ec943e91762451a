/*
 * Pager adapter over exactly two fixed fragments passed in by the caller.
 */
package me.ixnobex.ui.activities.intro.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TwoFragmentAdapter extends FragmentPagerAdapter {

    Fragment first;
    Fragment second;

    public TwoFragmentAdapter(FragmentManager fm, Fragment first, Fragment second) {
        super(fm);
        this.first = first;
        this.second = second;
    }

    @Override
    public Fragment getItem(int position) {
        // Any index other than 0 maps to the second fragment, so the count of 2 below must stay in
        // step.
        return position == 0 ? first : second;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
