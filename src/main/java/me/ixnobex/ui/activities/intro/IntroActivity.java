/*
 * Hosts the intro flow: a two-page pager holding a video fragment and an animation fragment, a
 * page indicator fragment, and an IntroPresenterImpl that ties them together. onCreate reuses
 * fragments the fragment manager has restored or creates new ones, wires them into a
 * TwoFragmentAdapter and the presenter, and registers the presenter's page listener with the
 * pager. The presenter then calls back through IntroNavigator to switch swiping on or off and to
 * move the pager. The back key steps the pager back one page until the first page, where it leaves
 * the activity.
 */
package me.ixnobex.ui.activities.intro;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.ixnobex.R;
import me.ixnobex.ui.activities.PermissionListener;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.intro.control.IntroNavigator;
import me.ixnobex.ui.activities.intro.adapter.viewpager.IntroAnimationViewPager;
import me.ixnobex.ui.activities.intro.adapter.viewpager.TwoFragmentAdapter;
import me.ixnobex.ui.activities.intro.fragment.animation.AnimationIntroFragment;
import me.ixnobex.ui.activities.intro.fragment.animation.IntroAnimationHost;
import me.ixnobex.ui.activities.intro.fragment.pageindicator.IndicatorView;
import me.ixnobex.ui.activities.intro.fragment.videoview.IntroVideoViewFragment;
import me.ixnobex.ui.activities.intro.fragment.videoview.VideoPlaybackControl;
import me.ixnobex.ui.activities.intro.presenter.IntroPresenter;
import me.ixnobex.ui.activities.intro.presenter.IntroPresenterImpl;

public class IntroActivity extends BaseActivity implements PermissionListener, IntroNavigator {

    private PagerAdapter pagerAdapter;
    private IntroPresenter presenter;
    private IntroAnimationViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_intro );

        ButterKnife.bind( this );

        viewPager = (IntroAnimationViewPager) findViewById(R.id.pager);

        // Reuse fragments already restored by the fragment manager
        List<Fragment> list=getSupportFragmentManager().getFragments();
        // If several restored fragments share a type, the last one in the list is used.
        IntroVideoViewFragment videoFragment = null;
        AnimationIntroFragment animationIntroFragment = null;
        // A null list is treated as having no restored fragments.
        if ( list != null ) {
            for ( Fragment next : list ) {
                if ( next instanceof IntroVideoViewFragment) {
                    videoFragment = ( IntroVideoViewFragment ) next;
                } else if ( next instanceof AnimationIntroFragment) {
                    animationIntroFragment = ( AnimationIntroFragment ) next;
                }
            }
        }

        // New instances are made only for types not found above, so after a restore the adapter
        // gets the fragments the manager already holds instead of duplicates.
        if ( videoFragment == null ) {
            videoFragment = new IntroVideoViewFragment();
        }

        if( animationIntroFragment == null ) {
            animationIntroFragment = new AnimationIntroFragment();
        }

        // The indicator is looked up by id, not created here, so it must already be attached once
        // the layout is set; a null here fails in the presenter constructor.
        IndicatorView indicatorView = (IndicatorView) getSupportFragmentManager().findFragmentById( R.id.initPageIndicator );
        pagerAdapter = new TwoFragmentAdapter( getSupportFragmentManager(), videoFragment, animationIntroFragment );
        viewPager.setAdapter(pagerAdapter);

        // The casts require the animation fragment to implement IntroAnimationHost and the video
        // fragment VideoPlaybackControl; the activity serves both as ActivityView and as the
        // navigator.
        presenter = new IntroPresenterImpl(
                this, this, (IntroAnimationHost) animationIntroFragment, indicatorView,
                (VideoPlaybackControl) videoFragment
        );

        // Registered after the presenter has set the indicator to page 0; from then on the
        // presenter reacts to every page change.
        viewPager.addOnPageChangeListener( presenter.getPageChangeListener() );
    }

    @Override
    public void onBackPressed() {
        // On the first page back behaves as usual; on a later page the presenter is told first and
        // then the pager moves back one, for example from page 1 to page 0.
        if ( viewPager.getCurrentItem() == 0 ) {
            super.onBackPressed();
        } else {
            presenter.onBackPressed();
            viewPager.setCurrentItem( viewPager.getCurrentItem() - 1 );
        }
    }

    @Override
    public void onPermissionsGranted() {

    }

    @Override
    public void onPermissionsDenied() {

    }

    @OnClick( R.id.buttonCreateAccount )
    public void createAccount() {
        presenter.onCreateAccount( this );
    }

    @Override
    public void previousPage() {
        // The presenter calls this when any page other than 1 is selected, so swiping is allowed
        // again.
        viewPager.setPagingEnabled( true );
    }

    @Override
    public void nextPage() {
        // Called when page 1 is selected; swiping is turned off so the user cannot drag away from
        // it.
        viewPager.setPagingEnabled( false );
    }

    @Override
    public void setCurrentItem( final int item ) {
        // A Handler made here posts to the current thread's looper, so the animated move runs
        // after the current message, such as a page-change callback, has finished.
        new Handler().post( new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem( item, true );
            }
        } );
    }
}
