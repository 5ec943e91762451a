/*
 * Builds the animated intro pager and serves as the view that the adapter and transformer call
 * back into. The presenter supplies the page list, and IntroPagerAdapter feeds scroll progress
 * into setText and setTitleAlpha. Page selection goes to presenter.goToNextPage, and
 * ScaleTransformer's onEndReached sends the presenter back to the first page. setPresenter has to
 * run before onCreateView, which reads the pages from it.
 */
package me.ixnobex.ui.activities.intro.fragment.animation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.intro.adapter.fragments.IntroPagerAdapter;
import me.ixnobex.ui.activities.intro.adapter.viewpager.IntroAnimationViewPager;
import me.ixnobex.ui.activities.intro.adapter.viewpager.ScaleTransformer;
import me.ixnobex.ui.activities.intro.presenter.IntroPresenter;

public class AnimationIntroFragment extends Fragment implements IntroAnimationView,IntroAnimationHost {

    public IntroAnimationViewPager viewPager;
    public IntroPagerAdapter pagerAdapter;
    IntroPresenter presenter;

    public static final int INITIAL_PAGE = 0;
    TextView titleView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.activity_intro_animation, container, false);

        viewPager = (IntroAnimationViewPager) view.findViewById(R.id.myviewpager);

        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment.
        pagerAdapter = new IntroPagerAdapter(getChildFragmentManager(), this, presenter.getIntroItems());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);

        titleView = (TextView) view.findViewById(R.id.textView10);

        // Set transformer after pagerAdapter...

        viewPager.setPageTransformer(false, new ScaleTransformer(this));

        viewPager.setCurrentItem(INITIAL_PAGE);
        // Keeps up to three pages on each side alive, so neighbouring scaled pages stay drawn
        // beside the current one.
        viewPager.setOffscreenPageLimit(3);
        try {
            // A negative margin in pixels makes adjacent pages overlap. If the dimension cannot be
            // read, the failure is logged to Crashlytics and a fixed -165 pixel margin is used.
            viewPager.setPageMargin(-(int) NotiOneApp.appContext.getResources().getDimension(R.dimen.intro_screen_margin));
        } catch (Exception e){
            Crashlytics.logException(new RuntimeException("FragmentIntroAnimationNew - Nie mozna pobrac wartosci dla marginesu " + e.toString()));
            viewPager.setPageMargin(-165);
        }

        return view;
    }

    @Override
    public void setText(String html) {
        // The title is parsed as HTML, so page titles may carry markup.
        titleView.setText(Html.fromHtml(html));
    }

    @Override
    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    @Override
    public void onPageChanged(int newPageNumber) {
        presenter.goToNextPage(newPageNumber);
    }

    @Override
    public void onEndReached() {
        presenter.showFirstPage();
    }

    @Override
    public void setPresenter(IntroPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void enablePaging() {
        viewPager.setPagingEnabled(true);
    }

    @Override
    public void disablePaging() {
        viewPager.setPagingEnabled(false);
    }
}
