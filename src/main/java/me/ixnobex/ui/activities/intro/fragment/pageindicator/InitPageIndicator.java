/*
 * Shows a dot indicator over a four-page blank pager, plus login and send buttons whose clicks go
 * to the presenter. Swiping is disabled, so the indicator only moves when setCurrentPosition is
 * called.
 */
package me.ixnobex.ui.activities.intro.fragment.pageindicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ixnobex.R;
import me.ixnobex.ui.activities.intro.adapter.viewpager.IntroAnimationViewPager;
import me.ixnobex.ui.activities.intro.presenter.IntroPresenter;
import me.relex.circleindicator.CircleIndicator;

/**
 *
 * This class displays the UI indicator of the current position
 */

public class InitPageIndicator extends Fragment implements IndicatorView {

    private IntroAnimationViewPager viewPager;
    private IntroPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_indicator, container, false);
        // Wires the two @OnClick handlers through InitPageIndicator_ViewBinding.
        ButterKnife.bind(this, view);

        viewPager = (IntroAnimationViewPager) view.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        PlaceholderPagerAdapter pagerAdapter = new PlaceholderPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Must follow setAdapter, since the indicator reads the page count from the adapter to
        // draw its dots.
        indicator.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // Blocking swipes keeps the shown dot under presenter control.
        viewPager.setPagingEnabled(false);

        return view;
    }

    @OnClick(R.id.textViewLogin)
    public void loginClicked() {
        // Requires setPresenter to have been called before a click, otherwise presenter is null.
        presenter.onLogin(getContext());
    }

    @OnClick(R.id.textViewSendNoti)
    public void sendNotiClicked() {
        presenter.openGetFreeNoti();
    }

    @Override
    public void setPresenter(IntroPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getCurrentPosition() {
        // Valid only after onCreateView has assigned viewPager.
        return viewPager.getCurrentItem();
    }

    @Override
    public void setCurrentPosition(int position) {
        // ViewPager clamps indices outside 0 to 3 into the placeholder range.
        viewPager.setCurrentItem(position);
    }
}
