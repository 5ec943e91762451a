/*
 * Layout that draws a pulse of expanding, fading circles behind its children. It creates count
 * full-size dot views that share one paint and the centre and radius computed in onMeasure. Each
 * dot runs scale 0→1 and alpha 1→0 animators, staggered evenly across the duration and held
 * together in one AnimatorSet. Settings come from Pulsator4Droid XML attributes with defaults.
 * Changing count, duration or interpolator rebuilds everything through reset, restarting it if it
 * was running, and a listener on the set keeps the animating flag that gates start and stop.
 */
package me.ixnobex.ui.map;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.R;

public class PulsatorLayout extends RelativeLayout {
    /**
     * A repeat attribute of 0 means repeat forever; build maps it to ObjectAnimator.INFINITE.
     */
    public static final int INFINITE = 0;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulsatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.Pulsator4Droid, 0, 0);
        // Defaults are assigned before the try so the fields hold them even if a read throws;
        // finally still recycles the TypedArray.
        count = DEFAULT_COUNT;
        duration = DEFAULT_DURATION;
        repeatCount = INFINITE;
        startAligned = DEFAULT_START_ALIGNED;
        color = DEFAULT_COLOR;
        interpolatorType = DEFAULT_INTERPOLATOR;
        try {
            count = array.getInteger(R.styleable.Pulsator4Droid_pulse_count, DEFAULT_COUNT);
            duration = array.getInteger(R.styleable.Pulsator4Droid_pulse_duration, DEFAULT_DURATION);
            repeatCount = array.getInteger(R.styleable.Pulsator4Droid_pulse_repeat, INFINITE);
            startAligned = array.getBoolean(R.styleable.Pulsator4Droid_pulse_startFromScratch, DEFAULT_START_ALIGNED);
            color = array.getColor(R.styleable.Pulsator4Droid_pulse_color, DEFAULT_COLOR);
            interpolatorType = array.getInteger(R.styleable.Pulsator4Droid_pulse_interpolator, DEFAULT_INTERPOLATOR);
        } finally {
            array.recycle();
        }
        // The paint must exist before build, because the dots it creates draw with it.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        build();
    }

    public synchronized void start() {
        // animating turns true only in the set's start callback, so a second start while running
        // is ignored. After detach the set is null and this is a no-op.
        if (animatorSet != null && !animating) {
            animatorSet.start();
            // With startAligned false, each animator loses its stagger and jumps ahead, so every
            // dot is already mid-pulse. For 4 dots over 7000 ms, delays 0, 1750, 3500 and 5250
            // become play times 7000, 5250, 3500 and 1750.
            if (!startAligned) {
                for (Animator innerAnimator : animatorSet.getChildAnimations()) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) innerAnimator;
                    long delay = objectAnimator.getStartDelay();
                    objectAnimator.setStartDelay(0);
                    objectAnimator.setCurrentPlayTime(duration - delay);
                }
            }
        }
    }

    public synchronized void stop() {
        if (animatorSet != null && animating) {
            // end() fires onAnimationEnd, which clears animating.
            animatorSet.end();
        }
    }

    public synchronized boolean isStarted() {
        return animatorSet != null && animating;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public void setCount(int count) {
        // Zero is allowed and yields no dots; an equal value skips the rebuild.
        if (count < 0) {
            throw new IllegalArgumentException("Count cannot be negative");
        }
        if (count != this.count) {
            this.count = count;
            reset();
            invalidate();
        }
    }

    public void setDuration(int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Duration cannot be negative");
        }
        if (duration != this.duration) {
            this.duration = duration;
            reset();
            invalidate();
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        // Only the shared paint changes; the dots and animators are kept, so no reset is needed.
        if (color != this.color) {
            this.color = color;
            if (paint != null) {
                paint.setColor(color);
            }
        }
    }

    public int getInterpolator() {
        return interpolatorType;
    }

    public void setInterpolator(int interpolatorType) {
        // Values outside the four constants still trigger a rebuild and end up linear through
        // createInterpolator's default.
        if (interpolatorType != this.interpolatorType) {
            this.interpolatorType = interpolatorType;
            reset();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached the set is null, so start, stop and isStarted do nothing until a setter
        // rebuilds it through reset.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Centre and radius describe the padded content area: a 200×100 size with no padding gives
        // centre (100, 50) and radius 50. Every dot reads them when drawing.
        int w = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        centerX = w * 0.5f;
        centerY = h * 0.5f;
        radius = Math.min(w, h) * 0.5f;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void clear() {
        // Stopping first ends the animators before their target views are removed.
        stop();
        for (View dot : dots) {
            removeView(dot);
        }
        dots.clear();
    }

    private void build() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int repeat = repeatCount == 0 ? ObjectAnimator.INFINITE : repeatCount;
        List<Animator> animatorList = new ArrayList<Animator>();
        // With count 0 the loop never runs, so duration*i/count is never evaluated with a zero
        // divisor.
        for (int i = 0; i < count; ++i) {
            View dot = new PulsatorDot(getContext());
            dot.setScaleX(0.0f);
            dot.setScaleY(0.0f);
            dot.setAlpha(1.0f);
            // Inserting at index i keeps the dots ahead of other children in drawing order, so
            // they paint underneath them.
            addView(dot, i, params);
            dots.add(dot);
            // Integer math staggers the starts evenly: count 4 and duration 7000 give delays 0,
            // 1750, 3500 and 5250 ms.
            long delay = duration * i / count;
            // ObjectAnimator resolves these property names to the view's setScaleX, setScaleY and
            // setAlpha setters.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(dot, "ScaleX", 0.0f, 1.0f);
            scaleX.setRepeatCount(repeat);
            scaleX.setRepeatMode(ObjectAnimator.RESTART);
            scaleX.setStartDelay(delay);
            animatorList.add(scaleX);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(dot, "ScaleY", 0.0f, 1.0f);
            scaleY.setRepeatCount(repeat);
            scaleY.setRepeatMode(ObjectAnimator.RESTART);
            scaleY.setStartDelay(delay);
            animatorList.add(scaleY);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(dot, "Alpha", 1.0f, 0.0f);
            alpha.setRepeatCount(repeat);
            alpha.setRepeatMode(ObjectAnimator.RESTART);
            alpha.setStartDelay(delay);
            animatorList.add(alpha);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        // The interpolator and duration set on the AnimatorSet apply to every child animator.
        animatorSet.setInterpolator(createInterpolator(interpolatorType));
        animatorSet.setDuration(duration);
        animatorSet.addListener(animatorListener);
    }

    private void reset() {
        // Captured before clear stops the set, so a running pulse restarts after the rebuild.
        final boolean started = isStarted();
        clear();
        build();
        if (started) {
            start();
        }
    }

    /**
     * Unknown types fall through to linear, the same as INTERPOLATOR_LINEAR.
     */
    private static Interpolator createInterpolator(int interpolatorType) {
        switch (interpolatorType) {
            case INTERPOLATOR_ACCELERATE:
                return new AccelerateInterpolator();
            case INTERPOLATOR_DECELERATE:
                return new DecelerateInterpolator();
            case INTERPOLATOR_ACCELERATE_DECELERATE:
                return new AccelerateDecelerateInterpolator();
            case INTERPOLATOR_LINEAR:
            default:
                return new LinearInterpolator();
        }
    }

    private static final int DEFAULT_COUNT = 4;
    private static final int DEFAULT_DURATION = 7000;
    private static final int DEFAULT_START_DELAY = 0;
    private static final boolean DEFAULT_START_ALIGNED = true;
    public static final int INTERPOLATOR_LINEAR = 0;
    public static final int INTERPOLATOR_ACCELERATE = 1;
    public static final int INTERPOLATOR_DECELERATE = 2;
    public static final int INTERPOLATOR_ACCELERATE_DECELERATE = 3;
    private static final int DEFAULT_INTERPOLATOR = 0;
    private static final int DEFAULT_COLOR = Color.rgb(0, 116, 193);
    private final List<View> dots = new ArrayList<View>();
    private float centerX;
    private float centerY;
    private float radius;
    private Paint paint;
    private boolean animating;
    private AnimatorSet animatorSet;
    private int count;
    private int duration;
    private int repeatCount;
    private boolean startAligned;
    private int color;
    private int interpolatorType;
    /**
     * The only writer of animating, tracking the set's start, end and cancel callbacks; repeats
     * are ignored.
     */
    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Every dot draws the same full-size circle. Its visible size and fade come only from the
     * scale and alpha animators, which scale about its centre because it fills the layout.
     */
    private class PulsatorDot extends View {
        public PulsatorDot(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
