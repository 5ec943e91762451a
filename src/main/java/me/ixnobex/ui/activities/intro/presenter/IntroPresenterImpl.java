/*
 * Coordinates the intro screen. It holds the video, animation, indicator and navigator
 * collaborators, registers itself with the animation host and indicator, and reacts to page
 * selection by pausing or resuming video and switching paging. It also builds the intro pages from
 * drawables and strings, and opens LoginActivity in login or register mode, or GetFreeNotiActivity
 * through the base activity view.
 */
package me.ixnobex.ui.activities.intro.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.getfreenoti.GetFreeNotiActivity;
import me.ixnobex.ui.activities.intro.adapter.fragments.IntroPage;
import me.ixnobex.ui.activities.intro.control.IntroNavigator;
import me.ixnobex.ui.activities.intro.fragment.animation.IntroAnimationHost;
import me.ixnobex.ui.activities.intro.fragment.pageindicator.IndicatorView;
import me.ixnobex.ui.activities.intro.fragment.videoview.VideoPlaybackControl;
import me.ixnobex.ui.activities.login.LoginActivity;

public class IntroPresenterImpl implements IntroPresenter {

    /**
     * Key of the boolean extra sent to LoginActivity: true for account creation, false for login.
     */
    public static String EXTRA_LOGIN = "intrologin";

    private IntroAnimationHost startView;
    private IndicatorView indicatorView;
    private ActivityView baseActivity;
    private IntroNavigator navigator;
    private ArrayList<IntroPage> introItems;
    private VideoPlaybackControl videoView;


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

        }

        @Override
        public void onPageSelected( int position ) {
            // Only page 1 pauses the video and locks swiping; any other position, including 0,
            // resumes the video, re-enables swiping through the navigator and disables the
            // animation host's paging.
            indicatorView.setCurrentPosition( position );
            if ( position == 1 ) {
                videoView.pauseVideo();
                navigator.nextPage();
                startView.enablePaging();
            } else {
                videoView.resumeVideo();
                navigator.previousPage();
                startView.disablePaging();
            }
        }

        @Override
        public void onPageScrollStateChanged( int state ) {

        }

    };


    public IntroPresenterImpl( ActivityView baseActivityView,
                               IntroNavigator introPexNavigator,
                        IntroAnimationHost startView,
                        IndicatorView indicatorView,
                        VideoPlaybackControl videoView ) {
        this.baseActivity = baseActivityView;
        this.navigator = introPexNavigator;
        this.startView = startView;
        this.indicatorView = indicatorView;
        this.videoView = videoView;

        // The collaborators get a back-reference before the first indicator update, so they can
        // call the presenter from then on.
        startView.setPresenter( this );
        indicatorView.setPresenter( this );

        indicatorView.setCurrentPosition( 0 );

    }

    @Override
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return this.pageChangeListener;
    }


    @Override
    public ArrayList<IntroPage> getIntroItems() {
        // A new list is built on each call and stored in the field, replacing the previous one;
        // the three pages always come in the same order.
        introItems = new ArrayList<>();
        introItems.add( new IntroPage(
                R.drawable.start1,
                NotiOneApp.appContext.getString( R.string.intro_screen_text_1 ) ) );
        introItems.add( new IntroPage(
                R.drawable.start2,
                NotiOneApp.appContext.getString( R.string.intro_screen_text_2 ) ) );
        introItems.add( new IntroPage(
                R.drawable.start3,
                NotiOneApp.appContext.getString( R.string.intro_screen_text_3 ) ) );
        return introItems;
    }

    @Override
    public void onCreateAccount( Context context ) {
        startLogin( context, true );
    }

    @Override
    public void onLogin( Context context ) {
        startLogin( context, false );
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Register and login share this one path; only the extra value differs.
     */
    private void startLogin( Context context, boolean isRegister ) {
        Intent intent = new Intent( context, LoginActivity.class );
        intent.putExtra( EXTRA_LOGIN, isRegister );
        context.startActivity( intent );
    }

    @Override
    public void goToNextPage( int position ) {
        // Only the indicator moves ahead and the pager is left unchanged; for example, position 0
        // marks page 1.
        indicatorView.setCurrentPosition( position + 1) ;
    }

    @Override
    public void showFirstPage() {
        // Goes through the navigator, which posts the pager move to page 0.
        navigator.setCurrentItem( 0 );
    }

    @Override
    public void openGetFreeNoti() {
        baseActivity.openActivity( GetFreeNotiActivity.class );
    }

}
