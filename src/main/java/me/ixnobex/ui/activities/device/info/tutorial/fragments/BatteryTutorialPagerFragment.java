/*
 * Hosts the battery tutorial's step pages in a ViewPager. onCreateView builds a step source, feeds
 * its steps to an adapter backed by the child fragment manager, and installs a page transformer.
 * Touch events from the host are passed on to the step source.
 */
package me.ixnobex.ui.activities.device.info.tutorial.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import me.ixnobex.R;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.device.info.tutorial.pages.StepPageTransformer;
import me.ixnobex.ui.activities.device.info.tutorial.pages.StepPagerAdapter;
import me.ixnobex.ui.activities.device.info.tutorial.pages.StepSourceImpl;
import me.ixnobex.ui.activities.device.info.tutorial.presenters.StepSource;

public class BatteryTutorialPagerFragment extends Fragment implements TouchListener {

    ViewPager viewPager;

    StepPagerAdapter pagerAdapter;

    StepSource pagerPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_tutorial_view_pager, container, false);
        // The fragment instance survives configuration changes, but a new step source and adapter
        // are built with each view.
        setRetainInstance(true);
        viewPager = (ViewPager) view.findViewById(R.id.vpPager);
        pagerPresenter = new StepSourceImpl();
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new StepPagerAdapter(this.getChildFragmentManager(), pagerPresenter.getSteps());
        // The adapter serves both as the page source and as the page-change listener.
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        // The true argument draws pages in reverse order while the transformer runs.
        viewPager.setPageTransformer(true, new StepPageTransformer());
        viewPager.setCurrentItem(0);
        return view;
    }

    @Override
    public void onTouch(int id, MotionEvent event) {
        // Depends on pagerPresenter, which exists only after onCreateView has run.
        pagerPresenter.onTouch(id, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
