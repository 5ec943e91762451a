package me.ixnobex.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.lang.ref.WeakReference;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

public class AnimationUtil {

    /**
     * Told when a panel animation started by startAnimWithListener ends, with the type it was started with.
     */
    public interface AnimationFinishListener {
        void onAnimationFinished(int animType);
    }

    /**
     * Told when a move started by moveAnimation ends, with the type it was started with.
     */
    public interface MoveListener {
        void onMoveFinished(int animType);
    }

    private static final long ARROW_DURATION = 1500L;
    private static final long SHOW_DURATION = 500L;

    private static WeakReference<AnimationFinishListener> finishListener;

    /**
     * Registers the listener that startAnimWithListener reports to.
     */
    public static void initAnimation(WeakReference<AnimationFinishListener> listener) {
        finishListener = listener;
    }

    /**
     * Moves the view vertically to the translation y. With y = -1 the target is the view's own height
     * when hiding (show = 0) and 0 when showing (show = 1). The listener gets animType at the end.
     */
    public static void moveAnimation(WeakReference<? extends View> viewRef, int y, int show, long duration,
                                     final WeakReference<? extends MoveListener> listenerRef, final int animType) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        float target = y;
        if (y == -1) {
            target = show == 0 ? view.getHeight() : 0;
        }
        view.animate().translationY(target).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                MoveListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onMoveFinished(animType);
                }
            }
        }).start();
    }

    /**
     * Moves the view vertically to the translation value and reports animType to the listener
     * registered with initAnimation.
     */
    public static void startAnimWithListener(Context context, WeakReference<? extends View> viewRef, long duration,
                                             float value, final int animType) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        view.animate().translationY(value).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                AnimationFinishListener listener = finishListener != null ? finishListener.get() : null;
                if (listener != null) {
                    listener.onAnimationFinished(animType);
                }
            }
        }).start();
    }

    /**
     * Fades the views in.
     */
    @SafeVarargs
    public static void animateShow(Context context, WeakReference<View>... views) {
        animateShow(context, SHOW_DURATION, views);
    }

    /**
     * Fades the views in over the given time.
     */
    @SafeVarargs
    public static void animateShow(Context context, long duration, WeakReference<View>... views) {
        for (WeakReference<View> ref : views) {
            View view = ref.get();
            if (view != null) {
                view.setAlpha(0.0f);
                view.animate().alpha(1.0f).setDuration(duration).start();
            }
        }
    }

    /**
     * Grows the view from nothing while turning it once, after the delay.
     */
    public static void animateScaleAndRotate(long duration, long delay, View view) {
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setRotation(0.0f);
        view.animate().scaleX(1.0f).scaleY(1.0f).rotation(360.0f).setStartDelay(delay).setDuration(duration).start();
    }

    /**
     * A repeating hint: slides from the right by max_arrow_x_translate to the start while fading out.
     */
    public static AnimationSet getRightToLeftAlfaAnimation() {
        int translate = NotiOneApp.appContext.getResources().getInteger(R.integer.max_arrow_x_translate);
        return buildAlfaAnimation(translate, 0, 1.0f, 0.0f);
    }

    /**
     * A repeating hint: slides from fromXDelta to toXDelta while the alpha goes from fromAlpha to toAlpha.
     */
    public AnimationSet getLeftToRightAlfaAnimation(int toXDelta, int fromXDelta, float fromAlpha, float toAlpha) {
        return buildAlfaAnimation(fromXDelta, toXDelta, fromAlpha, toAlpha);
    }

    private static AnimationSet buildAlfaAnimation(int fromXDelta, int toXDelta, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        translate.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setRepeatCount(Animation.INFINITE);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(ARROW_DURATION);
        return set;
    }
}
