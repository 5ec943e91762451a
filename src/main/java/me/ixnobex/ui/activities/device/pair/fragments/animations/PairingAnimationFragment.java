/*
 * Drives the pairing illustration of a watch and a phone. Each step callback posts a task to the
 * main looper. There, the task resets views, starts the repeating arrows loop, slides and wobbles
 * the watch, shows a pressing hand, or plays the success sequence. The arrows loop reruns every
 * two seconds through arrowsHandler and asks the presenter to start a wobble, so setPresenter must
 * be called before any step starts the loop. Views are bound in onCreateView, so step calls must
 * come after it; onDestroyView stops the loop.
 */
package me.ixnobex.ui.activities.device.pair.fragments.animations;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.device.pair.presenter.PairingPresenterContract;

/**
 * Class responsible for displaying noti pairing animation
 */
public class PairingAnimationFragment extends Fragment implements PairingAnimationView {

    @BindView(R.id.imageViewWatch)
    ImageView imageViewWatch;

    @BindView(R.id.frameLayoutPhone)
    FrameLayout frameLayoutPhone;

    @BindView(R.id.imageViewArrows1)
    ImageView imageViewArrows1;

    @BindView(R.id.imageViewArrows2)
    ImageView imageViewArrows2;

    @BindView(R.id.press_hand_image)
    ImageView pressHandImage;

    @BindView(R.id.linearLayoutArrows)
    LinearLayout linearLayoutArrows;

    private Unbinder unbinder;

    /**
     * Uses the looper of the thread that constructs the fragment. It carries the self-reposting
     * arrows loop, so hideArrows can cancel it.
     */
    private Handler arrowsHandler = new Handler();
    /**
     * Only the latest loop is remembered, so hideArrows must run before a new loop starts, or the
     * earlier loop keeps reposting; resetViews does this.
     */
    private Runnable arrowsRunnable;


    /**
     * Bound to the main looper, so step callbacks may come from any thread and still touch views
     * on the UI thread, in the order they were posted.
     */
    private final Handler mHandler = new Handler( Looper.getMainLooper() );

    private int deviceVersion;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        super.onCreateView( inflater, container, savedInstanceState );
        View view = inflater.inflate( R.layout.fragment_device_pair_animation, container, false );
        unbinder = ButterKnife.bind( this, view );

        // Every new view starts with the watch shown and the hand hidden, whatever state the
        // previous view ended in.
        imageViewWatch.setVisibility( View.VISIBLE );
        pressHandImage.setVisibility( View.GONE );
        applyWatchMargins();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the arrows loop before the views go away, so no queued pass calls animateArrows
        // on them.
        hideArrows();
        super.onDestroyView();
    }

    @Override
    public void setDeviceVersion( int deviceVersion ) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Posted rather than run directly, so the reset runs on the UI thread after any step tasks
     * posted earlier.
     */
    @Override
    public void resetAnimations() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                clearWatchAnimation();
                hideArrows();
            }
        };
        mHandler.post( task );
    }

    @Override
    public void setArrowsAlpha( float alpha1, float alpha2 ) {
        // Sets alpha immediately without posting, so callers must already be on the UI thread and
        // the views must be bound.
        imageViewArrows1.setAlpha( alpha1 );
        imageViewArrows2.setAlpha( alpha2 );
    }

    private TranslateAnimation slideAnimation;


    /**
     * Subtracts dimension values from the current margins. getDimension returns a float, and the
     * compound assignment truncates the result to whole pixels. Each inflation yields fresh layout
     * params, so repeated onCreateView calls do not compound the offsets.
     */
    private void applyWatchMargins() {
        FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) imageViewWatch.getLayoutParams();
        lp.rightMargin -= getResources().getDimension( R.dimen.choose_device_watch_right_margin );
        lp.bottomMargin -= getResources().getDimension( R.dimen.choose_device_watch_bottom_margin );
        imageViewWatch.setLayoutParams( lp );

        lp = ( FrameLayout.LayoutParams ) frameLayoutPhone.getLayoutParams();
        lp.bottomMargin -= getResources().getDimension( R.dimen.choose_device_phone_bottom_margin );
        frameLayoutPhone.setLayoutParams( lp );

        // The hand takes the same offsets as the watch, so it appears where the watch was when
        // showPressHand swaps them.
        lp = ( FrameLayout.LayoutParams ) pressHandImage.getLayoutParams();
        lp.rightMargin -= getResources().getDimension( R.dimen.choose_device_watch_right_margin );
        lp.bottomMargin -= getResources().getDimension( R.dimen.choose_device_watch_bottom_margin );
        pressHandImage.setLayoutParams( lp );

    }

    /**
     * Returns to the phone step's base pose: no arrows, an upright phone, and both the watch and
     * the phone back at zero translation.
     */
    private void resetViews() {
        hideArrows();
        frameLayoutPhone.setRotation( 0 );
        linearLayoutArrows.setVisibility( View.GONE );

        imageViewWatch.setTranslationX( 0 );
        frameLayoutPhone.setTranslationX( 0 );

    }

    private void hideArrows() {
        imageViewArrows1.setVisibility( View.INVISIBLE );
        imageViewArrows2.setVisibility( View.INVISIBLE );
        if ( arrowsHandler != null && arrowsRunnable != null ) {
            arrowsHandler.removeCallbacks( arrowsRunnable );
        }
    }

    /**
     * Each run animates one pass and reposts itself 2000 ms later, matching the 2000 ms slide, so
     * the passes follow one another. The first pass is posted with no delay.
     */
    private void startArrowsLoop() {
        arrowsRunnable = new Runnable() {
            @Override
            public void run() {
                animateArrows();
                arrowsHandler.postDelayed( this, 2000 );
            }
        };
        arrowsHandler.postDelayed( arrowsRunnable, 0 );
    }

    private void showPressHand() {
        hideArrows();
        // Phone tilted 10 degrees, the same angle as in the slide step.
        frameLayoutPhone.setRotation( 10 );
        pressHandImage.setVisibility( View.VISIBLE );
        pressHandImage.setVisibility( View.VISIBLE );
        imageViewWatch.setVisibility( View.GONE );
        linearLayoutArrows.setVisibility( View.GONE );
    }

    @Override
    public void showPhoneStep( int deviceVersion ) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //Show default

                resetViews();
                // resetViews cancels any earlier loop first, so only one loop reposts at a time.
                startArrowsLoop();

            }
        };
        mHandler.post( task );
    }

    @Override
    public void showSlideStep( int deviceVersion ) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                //iniit animation slide

                animateSlide();

            }
        };
        mHandler.post( task );
    }

    @Override
    public void showPressStep( int deviceVersion ) {
        Runnable task = new Runnable() {
            @Override
            public void run() {

                showPressHand();

            }
        };
        mHandler.post( task );
    }

    @Override
    public void showSuccessStep( int deviceVersion ) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                showSuccess();
            }
        };
        mHandler.post( task );
    }

    /**
     * These states have no animation of their own; each only clears the watch animation and the
     * arrows.
     */
    @Override
    public void showStart() {
        resetAnimations();

    }

    @Override
    public void showSearching() {
        resetAnimations();
    }

    @Override
    public void showConnecting() {
        resetAnimations();
    }

    @Override
    public void showWaiting() {
        resetAnimations();
    }

    @Override
    public void showStep( int deviceVersion ) {
        resetAnimations();
    }

    /**
     * Empty here, so the success sequence ends with no further effect in this class.
     */
    @Override
    public void onAnimationFinished() {

    }

    /**
     * Same sequence as showPhoneStep: the base pose with a fresh arrows loop.
     */
    @Override
    public void showArrowsAgain( int deviceVersion ) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                resetViews();
                startArrowsLoop();

            }
        };
        mHandler.post( task );
    }

    @Override
    public void showRetry() {
        resetAnimations();
    }

    /**
     * Runs an empty background step and then, on the UI thread in onPostExecute, starts the watch
     * rotation built in onPreExecute.
     */
    public class RotateTask extends AsyncTask<String, String, String> {

        RotateAnimation rotateAnimation;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Swings from -20 to +20 degrees about a pivot at 80% of the watch's width and height.
            // Each sweep takes 500 ms, and the swing reverses forever until the animation is
            // detached.
            rotateAnimation = new RotateAnimation( -20.0f, 20.0f,
                    Animation.RELATIVE_TO_SELF, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.8f );

            rotateAnimation.setInterpolator( new LinearInterpolator() );
            rotateAnimation.setRepeatCount( Animation.INFINITE );
            rotateAnimation.setDuration( 500 );
            rotateAnimation.setRepeatMode( Animation.REVERSE );
        }

        @Override
        protected String doInBackground( String... params ) {
            return compute( params );
        }

        protected String compute( String... sUrl ) {
            return "";
        }

        @Override
        protected void onPostExecute( String result ) {
            showResult( result );
        }

        protected void showResult( String res ) {
            super.onPostExecute( res );
            imageViewWatch.startAnimation( rotateAnimation );
        }

    }

    /**
     * Over one second, moves the watch to translation 0 and the phone 120 px to the right, while
     * the watch rotation starts alongside.
     */
    private void animateSlide() {
        pressHandImage.setVisibility( View.GONE );
        hideArrows();

        frameLayoutPhone.setRotation( 10 );

        linearLayoutArrows.setVisibility( View.GONE );

        imageViewWatch.animate().translationX( 0 ).setDuration( 1000 );
        frameLayoutPhone.animate().translationX( 120 ).setDuration( 1000 );

        startRotation( imageViewWatch );
    }

    private void startRotation( final View view ) {
        // Uses the thread pool executor, so the task does not wait behind other AsyncTasks on the
        // default serial executor.
        new RotateTask().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
    }

    /**
     * Timeline: the watch slides to 480 px over 700 ms; at 500 ms the phone plays success_anim;
     * 1500 ms later, 2000 ms in total, onAnimationFinished runs.
     */
    private void showSuccess() {
        clearWatchAnimation();

        imageViewWatch.animate().translationX( 480 ).setDuration( 700 );
        // Created on the thread running this method, which is the main looper when it is reached
        // through showSuccessStep.
        final Handler h = new Handler();
        h.postDelayed( new Runnable() {
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation( NotiOneApp.appContext, R.anim.success_anim );
                frameLayoutPhone.startAnimation( anim );
                h.removeCallbacks( this );
                scheduleFinish();
            }
        }, 500 );

    }

    private Handler handler = new Handler();

    private void scheduleFinish() {
        Runnable windowLostTask = new Runnable() {

            @Override
            public void run() {
                onAnimationFinished();
            }
        };
        handler.postDelayed( windowLostTask, 1500 );
    }

    private void clearWatchAnimation() {
        // Detaches the watch's current animation, such as the endless rotation started by
        // RotateTask.
        imageViewWatch.setAnimation( null );

        pressHandImage.setVisibility( View.GONE );
    }

    private void animateArrows() {

        linearLayoutArrows.setVisibility( View.VISIBLE );
        imageViewArrows1.setVisibility( View.VISIBLE );
        imageViewArrows2.setVisibility( View.VISIBLE );

        // The arrows start transparent on each pass; in this class, only setArrowsAlpha raises
        // them again.
        imageViewArrows1.setAlpha( 0 );
        imageViewArrows2.setAlpha( 0 );

        FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) linearLayoutArrows.getLayoutParams();
        // Margins go back to 0 on each pass, undoing the shift that slideView applied at the end
        // of the previous pass.
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        linearLayoutArrows.setLayoutParams( lp );
        slideView( linearLayoutArrows, 2000, -80 );

        List<ImageView> imageViews = new ArrayList<ImageView>();
        imageViews.add( imageViewArrows1 );
        imageViews.add( imageViewArrows2 );

        // Throws a NullPointerException if no presenter has been set.
        getPresenter().startWobbleAnimation();
    }

    /**
     * Plays a horizontal translation of distance px, then on end adds -distance to rightMargin,
     * e.g. a distance of -80 raises rightMargin from 0 to 80.
     */
    private void slideView( final View v, int duration, final int distance ) {
        slideAnimation = new TranslateAnimation( 0, distance, 0, 0 );
        slideAnimation.setDuration( duration );
        slideAnimation.setAnimationListener( new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd( Animation animation ) {
                FrameLayout.LayoutParams lp = ( FrameLayout.LayoutParams ) v.getLayoutParams();
                lp.rightMargin = -1 * distance + lp.rightMargin;

                v.setLayoutParams( lp );
            }

            @Override
            public void onAnimationRepeat( Animation animation ) {
            }

            @Override
            public void onAnimationStart( Animation animation ) {
            }
        } );

        v.startAnimation( slideAnimation );
    }

    private PairingPresenterContract presenter;

    public PairingPresenterContract getPresenter() {
        return presenter;
    }

    public void setPresenter( PairingPresenterContract presenter ) {
        this.presenter = presenter;
    }

}
