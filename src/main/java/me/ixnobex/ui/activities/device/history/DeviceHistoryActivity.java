/*
 * Hosts the device history screen: a tabbed pager with a list page and a map page, plus calendar
 * and photo fragments found by id, all driven by one HistoryPresenter. onCreate binds views, looks
 * up the fixed fragments, builds the adapter and presenter, wires tabs and page changes, then
 * attaches the presenter's touch listener. Page changes flow to the presenter through selectPage
 * and setPosition, and the HistoryNavView methods, given to the presenter as this, restyle tabs,
 * switch to the map tab or close. The presenter is initialized on resume and detached on pause,
 * when the activity also finishes.
 */
package me.ixnobex.ui.activities.device.history;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryFragmentPresenter;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryPresenter;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryNavView;
import me.ixnobex.ui.activities.device.history.fragments.list.HistoryListFragment;
import me.ixnobex.ui.activities.device.history.fragments.map.HistoryFilterFragment;
import me.ixnobex.ui.activities.device.history.fragments.calendar.HistoryCalendarFragment;
import me.ixnobex.ui.activities.device.history.fragments.historyphoto.HistoryPhotoFragment;
import me.ixnobex.ui.activities.device.list.adapter.CustomViewPager;
import me.ixnobex.ui.activities.device.list.adapter.TabPagerAdapter;

public class DeviceHistoryActivity extends BaseActivity implements HistoryNavView {

    @BindView(R.id.viewpager)
    CustomViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;


    @BindView(R.id.fab)
    FloatingActionButton fab;


    // Tab's

    private ImageView listIcon;
    private TextView listTitle;

    private ImageView mapIcon;
    private TextView mapTitle;

    /**
     * Custom view of tab 0 (list); mapTabView is the custom view of tab 1 (map).
     */
    private View view;
    private View mapTabView;


    private final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Fixed fragments from the layout, located through the framework fragment manager rather than
     * the support one used by the pager.
     */
    private HistoryCalendarFragment calendarFragment;
    private HistoryPhotoFragment photoFragment;

    private HistoryFilterFragment mapFragment;
    private HistoryListFragment listFragment;

    /**
     * Created in setupAdapter and null until then, so every use below depends on setupAdapter
     * having run.
     */
    private HistoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(me.ixnobex.R.layout.activity_device_history);
        ButterKnife.bind(this);

        initFragments();


        // Needs the presenter that initFragments created; the root drawer layout and the
        // presenter's touch listener go to setTouchListenerRecursive.
        setTouchListenerRecursive(findViewById(R.id.drawer_layout), presenter.getTouchListener());
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tabs_history)));

    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.initialize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on every pause means leaving this screen closes it; the next visit starts a
        // new instance.
        presenter.detach();
        finish();
    }


    private void initFragments() {
        // Looked up before initViewPager because the presenter created there receives both
        // fragments.
        calendarFragment = ((HistoryCalendarFragment) getFragmentManager().findFragmentById(R.id.calendar));
        photoFragment = ((HistoryPhotoFragment) getFragmentManager().findFragmentById(R.id.photo));

        initViewPager();
        setupTabs();
    }

    @Override
    public void onTabOne() {
        listIcon.setImageResource(R.drawable.list_icon);
        listTitle.setTextColor(getResources().getColor(R.color.tabs_history));
        mapIcon.setImageResource(R.drawable.map_icon_grey);
        mapTitle.setTextColor(getResources().getColor(R.color.black_overlay));
    }

    @Override
    public void onTabTwo() {
        listIcon.setImageResource(R.drawable.list_icon_grey);
        listTitle.setTextColor(getResources().getColor(R.color.black_overlay));
        mapIcon.setImageResource(R.drawable.map_icon);
        mapTitle.setTextColor(getResources().getColor(R.color.tabs_history));
    }

    @Override
    public void onTabThree() {
        // Selecting tab 1 moves the pager to the map page, which reaches onPageSelected and so the
        // presenter when that page is not already current.
        tabLayout.getTabAt(1).select();
    }

    @Override
    public void onTabFour() {
        finish();
    }


    private void setupTabs() {

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_tab);
        frameLayout.setVisibility(View.GONE);
        // Rebuilds the tabs from the adapter's pages and titles, so setupAdapter must have set the
        // adapter first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.tabs_history));

        setupTabViews();

        selectPage(0);
    }

    /**
     * Both tabs inflate the same layout with the same ids, so each lookup is made on its own tab's
     * custom view; the adapter needs at least two pages or getTabAt returns null.
     */
    private void setupTabViews() {

        // set list icon
        tabLayout.getTabAt(0).setCustomView(R.layout.tablayout);
        view = tabLayout.getTabAt(0).getCustomView();
        listIcon = (ImageView) view.findViewById(R.id.imageViewTabIcon);
        listTitle = (TextView) view.findViewById(R.id.textViewTabTitle);
        listTitle.setText(getResources().getString(R.string.device_list_tab_history));

        // set map icon
        tabLayout.getTabAt(1).setCustomView(R.layout.tablayout);
        mapTabView = tabLayout.getTabAt(1).getCustomView();
        mapIcon = (ImageView) mapTabView.findViewById(R.id.imageViewTabIcon);
        mapTitle = (TextView) mapTabView.findViewById(R.id.textViewTabTitle);
        mapTitle.setText(getResources().getString(R.string.device_list_tab_map));
    }

    private void setupAdapter(ViewPager viewPager) {
        // Only the first call builds the adapter and presenter; a later call with an adapter
        // already set leaves them unchanged.
        if (viewPager.getAdapter() == null) {
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
            listFragment = new HistoryListFragment();
            mapFragment = new HistoryFilterFragment();
            presenter = new HistoryFragmentPresenter(this, listFragment, mapFragment, photoFragment, calendarFragment);
            presenter.readIntent(getIntent());

            listFragment.setPresenter(presenter);
            adapter.addFragment(listFragment, getResources().getString(R.string.device_list_tab_history));
            adapter.addFragment(mapFragment, getResources().getString(R.string.device_list_tab_map));

            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }


    private void initViewPager() {

        if (viewPager != null) {
            setupAdapter(viewPager);
        }
        // setupTabs runs here and initFragments calls it again afterwards; the second pass
        // rebuilds the tabs and custom views and reports page 0 once more.
        setupTabs();
        // Each selected page is forwarded twice: as a tab selection and as the presenter's current
        // position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
                presenter.setPosition(position);
            }

        });
        fab.setVisibility(View.GONE);
        presenter.showDeviceHeader();
    }


    /**
     * Only forwards the index; the tab styling changes only when onTabOne or onTabTwo is called.
     */
    private void selectPage(int pageIndex) {

        presenter.onTabSelected(pageIndex);
    }
}
