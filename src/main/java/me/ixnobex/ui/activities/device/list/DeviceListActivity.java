/*
 * Shows the device list screen: a two-tab pager with a card list and a map, a navigation drawer, a
 * floating button and a shimmer text. onCreate reuses or creates the two tab fragments and hands
 * them to a DeviceListPresenter. The activity then acts as that presenter's HistoryDetailView, and
 * its callbacks change the drawer, tabs, menu and dialogs. Many callbacks post their UI work to a
 * main-looper Handler so they can be called from any thread. onResume re-initialises the presenter
 * and replays the current intent and page, and onPause detaches it and dismisses the tracked
 * dialog.
 */
package me.ixnobex.ui.activities.device.list;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryScreenView;
import me.ixnobex.ui.activities.device.history.mvp.view.HistoryDetailView;
import me.ixnobex.ui.activities.device.list.adapter.CustomViewPager;
import me.ixnobex.ui.activities.device.list.adapter.TabPagerAdapter;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DeviceCardFragment;
import me.ixnobex.ui.activities.device.list.fragments.map.MapHistoryFragment;
import me.ixnobex.ui.activities.device.list.intent.ListIntentHandler;
import me.ixnobex.ui.activities.device.list.presenter.DeviceListPresenter;
import me.ixnobex.ui.dialogs.DialogHelper;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.ui.dialogs.SpeechBubbleConfig;

public class DeviceListActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, HistoryDetailView {

    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.shimmer_text)
    ShimmerLayout shimmerLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.menu)
    ImageView hamburger;
    private TabPagerAdapter pagerAdapter;
    private DeviceCardFragment cardFragment;
    private MapHistoryFragment mapFragment;
    private HistoryScreenView presenter;
    private NavigationView navigationView;
    private Dialog deviceDialog;
    private AlertDialog alertDialog;
    private TextView emailText;
    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread. Even a call made
     * on that thread runs later, not at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Binding must come before the fab tint and any other use of the @BindView fields.
        ButterKnife.bind(this);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tabs_history)));
        // reuse fragments restored by the fragment manager
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        DeviceCardFragment deviceCardFragment = null;
        MapHistoryFragment mapHistoryFragment = null;
        // Fragments the manager restored after recreation are reused, so a second copy of either
        // tab is not added. If several of one type exist, the last one in the list wins.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeviceCardFragment) {
                    deviceCardFragment = (DeviceCardFragment) fragment;
                } else if (fragment instanceof MapHistoryFragment) {
                    mapHistoryFragment = (MapHistoryFragment) fragment;
                }
            }
        }
        // Each fragment is created only when none was restored.
        if (deviceCardFragment == null) {
            deviceCardFragment = new DeviceCardFragment();
        }
        if (mapHistoryFragment == null) {
            mapHistoryFragment = new MapHistoryFragment();
        }
        this.cardFragment = deviceCardFragment;
        this.mapFragment = mapHistoryFragment;
        // The order of addFragment sets the tab positions: 0 is the card list and 1 is the map.
        // init and setPadding rely on those positions.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(deviceCardFragment, getResources().getString(R.string.device_list_my_list));
        pagerAdapter.addFragment(mapHistoryFragment, getResources().getString(R.string.device_list_tab_map));

        viewPager.setAdapter(pagerAdapter);
        // The presenter gets the same fragment instances that the pager shows.
        presenter = new DeviceListPresenter(this, deviceCardFragment, mapHistoryFragment);
    }

    @Override
    public void init() {
        // Only onPageSelected is handled; it reports the new tab position to the presenter.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                presenter.onPageUp(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // This creates one tab per adapter page, so getTabAt(0) and getTabAt(1) return tabs only
        // after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabTextColors(-7829368, getResources().getColor(R.color.tabs_history));
        tabLayout.getTabAt(0).setCustomView(R.layout.tablayout);
        tabLayout.getTabAt(1).setCustomView(R.layout.tablayout);
        // Selecting the first page does not fire onPageSelected, so the presenter is told about
        // position 0 directly.
        presenter.onPageUp(0);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        emailText = (TextView) navigationView.getHeaderView(0).findViewById(R.id.textViewEmail);
        hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the drawer's open state at the moment of the tap.
                presenter.setSwipeEnabled(drawer.isDrawerOpen(3));
            }
        });
    }

    @Override
    public void showNetworkDialog(String errorText, NetworkEvent event) {
        super.showNetworkDialog(errorText, event);
        // After the base class shows its network dialog, the presenter also hides the loading
        // indicator.
        presenter.hideLoading();
    }

    @Override
    public void showNetworkDialog(String errorText, int errorCode, NetworkEvent event) {
        super.showNetworkDialog(errorText, errorCode, event);
        presenter.hideLoading();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls, such as in onResume and
        // onMapReady, see the new one.
        setIntent(intent);
        if (presenter != null) {
            // presenter is null if a new intent arrives before onCreate has assigned it.
            presenter.setIntent(intent);
        }
    }

    @Override
    public void onMapReady() {
        // Removing the extra from the stored intent means the next onResume passes an intent
        // without it to the presenter.
        getIntent().removeExtra(ListIntentHandler.EXTRA_APP_VIEW);
    }

    @Override
    public void finish() {
        // finishAffinity also closes the activities below this one in the same task affinity, not
        // just this screen.
        finishAffinity();
    }

    @Override
    public void selectTab(int tabId) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is initialised first, then given the current intent, then told which tab
        // is showing.
        presenter.initialize();
        if (presenter != null) {
            presenter.setIntent(getIntent());
        }
        if (viewPager != null) {
            presenter.onPageUp(viewPager.getCurrentItem());
        }
    }

    @Override
    public void showLoading() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The fab's visibility serves as the loading indicator: visible while loading,
                // gone otherwise.
                fab.setVisibility(View.VISIBLE);
            }
        };
        mHandler.post(r);
    }

    @Override
    public void hideLoading() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(View.GONE);
            }
        };
        mHandler.post(r);
    }

    @Override
    public void hideMap() {
        drawer.closeDrawer(Gravity.START);
    }

    @Override
    public void showList() {
        setMenuItemsVisible(true);
        hamburger.setImageResource(R.drawable.hamburger);
    }

    @Override
    public void hideList() {
        setMenuItemsVisible(false);
        hamburger.setImageResource(R.drawable.ic_arrow_back_white);
    }

    private void setMenuItemsVisible(final boolean visible) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Menu indexes 0, 1, 2, 4 and 5 are toggled and index 3 is left as it is. The menu
                // must have at least six items.
                navigationView.getMenu().getItem(0).setVisible(visible);
                navigationView.getMenu().getItem(1).setVisible(visible);
                navigationView.getMenu().getItem(2).setVisible(visible);
                navigationView.getMenu().getItem(4).setVisible(visible);
                navigationView.getMenu().getItem(5).setVisible(visible);
            }
        };
        mHandler.post(r);
    }

    @Override
    @OnClick(R.id.fab)
    public void onFabButtonClick() {
        // The floating button hands control to the presenter's onMapReady.
        presenter.onMapReady();
    }

    @Override
    public void setPadding(int secondTabIcon, int secondTabTextColor, int firstTabIcon, int firstTabTextColor) {
        View tab1View = tabLayout.getTabAt(0).getCustomView();
        ImageView iconView = (ImageView) tab1View.findViewById(R.id.imageViewTabIcon);
        TextView textView = (TextView) tab1View.findViewById(R.id.textViewTabTitle);
        iconView.setImageResource(firstTabIcon);
        textView.setText(NotiOneApp.appContext.getResources().getString(R.string.device_list_my_list));
        textView.setTextColor(firstTabTextColor);
        View view = tabLayout.getTabAt(1).getCustomView();
        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewTabIcon);
        TextView textView1 = (TextView) view.findViewById(R.id.textViewTabTitle);
        imageView.setImageResource(secondTabIcon);
        textView1.setText(NotiOneApp.appContext.getResources().getString(R.string.device_list_tab_map));
        textView1.setTextColor(secondTabTextColor);
    }

    @Override
    public void hideEmpty() {
        // Opens the drawer from the left edge.
        drawer.openDrawer(Gravity.LEFT);
    }

    @Override
    public void showSubtitle(final String subtitle) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                emailText.setText(subtitle);
            }
        };
        mHandler.post(r);

    }

    @Override
    public void showDialog(final SpeechBubbleConfig confirm) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A dialog shown this way is not stored, so onPause cannot dismiss it.
                showInfoDialog(confirm);
            }
        };
        mHandler.post(r);
    }

    @Override
    public void showDialog(final SpeechBubbleConfig config, final DialogListener listener) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Only this dialog is kept, so onPause can dismiss it; the one from the listener-less
                // showDialog is not tracked here.
                deviceDialog = createDialog(config, listener);
            }
        };
        mHandler.post(r);
    }

    private void showInfoDialog(SpeechBubbleConfig confirm) {
        DialogHelper.showSpeechBubble(this, confirm);
    }

    private Dialog createDialog(SpeechBubbleConfig config, DialogListener listener) {
        return DialogHelper.showSpeechBubbleWithListener(this, config, listener);
    }

    @Override
    public void showEmpty() {
        // While locked closed, the user cannot swipe the drawer open.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void showMap() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        item.setCheckable(false);
        // The item id is passed to the presenter's onPageDown.
        presenter.onPageDown(item.getItemId());
        // Returning true marks the selection as handled.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is detached before the dialogs are dismissed. Each stored dialog is then
        // dismissed if still showing, and its reference is cleared.
        presenter.detach();
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
            alertDialog = null;
        }
        if (deviceDialog != null) {
            if (deviceDialog.isShowing())
                deviceDialog.dismiss();
            deviceDialog = null;
        }
    }

    @Override
    public void showItem(DialogListener remove) {
        // The config built here goes to the listener-less showDialog, so this dialog is not
        // tracked for onPause.
        showDialog(DialogHelper.showConfirmDialog(
                this,
                getString(R.string.device_edit_remove_device_confirmation),
                getString(R.string.yes),
                getString(R.string.no),
                remove,
                getString(R.string.dialog_deleting_title)));
    }

    @Override
    public void showDetails(String title, String message, String positive, String negative, DialogListener update) {
        showDialog(DialogHelper.showConfirmDialog(this, message, positive, negative, update, title));
    }

    public void refreshList() {
        presenter.openBluetoothSettings();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back does not finish the activity on its own; the
        // presenter decides what happens.
        presenter.onBackPressed();
    }

    @Override
    public void hideProgressDialog() {
        presenter.hideLoading();
        // dismissDialogs comes from BaseActivity.
        dismissDialogs();
    }

    @Override
    public void showProgressDialog() {
        presenter.showRefreshing();
    }

    @Override
    public void startShimmer() {
        // The null checks guard calls made while the view fields are unbound.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmerAnimation();
        }
    }

    @Override
    public void stopShimmer() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }
}
