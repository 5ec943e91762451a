/*
 * Pager adapter producing four blank white full-size pages, used here to give the indicator four
 * pages.
 */
package me.ixnobex.ui.activities.intro.fragment.pageindicator;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

public class PlaceholderPagerAdapter extends PagerAdapter {


  private int mSize = 4;
  @Override
  public int getCount() {
    return mSize;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    // instantiateItem returns the view itself as the page key, so identity is the match test.
    return view == o;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the same view that instantiateItem added.
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    TextView view = new TextView(container.getContext());
    view.setBackgroundColor(0xFFFFFFFF);
    view.setGravity(Gravity.CENTER);
    container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    return view;
  }

}
