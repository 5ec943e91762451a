package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The floating copy of a card that follows the finger during a drag. Positions are the centre of
 * the copy in list coordinates; the offset moves them into the board's coordinates. Subclasses fill
 * and size the copy and animate its lift and drop.
 */
public class BaseDragAdapter {
    protected static final int ANIMATION_DURATION = 250;

    private View dragView;
    private float offsetX;
    private float offsetY;
    private float posX;
    private float posY;
    private float touchDx;
    private float touchDy;
    private float animationDx;
    private float animationDy;
    private boolean snapToTouch = true;

    BaseDragAdapter(Context context) {
        dragView = new View(context);
        hide();
    }

    public BaseDragAdapter(Context context, int layoutId) {
        dragView = View.inflate(context, layoutId, null);
        hide();
    }

    /**
     * By default the copy shows a snapshot of the pressed card.
     */
    public void onBindDragView(View clickedView, View dragView) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, clickedView.getWidth()), Math.max(1, clickedView.getHeight()),
                                            Bitmap.Config.ARGB_8888);
        clickedView.draw(new Canvas(bitmap));
        dragView.setBackground(new BitmapDrawable(clickedView.getResources(), bitmap));
    }

    public void onMeasureDragView(View clickedView, View dragView) {
        dragView.setLayoutParams(new FrameLayout.LayoutParams(clickedView.getMeasuredWidth(), clickedView.getMeasuredHeight()));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(clickedView.getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        dragView.measure(widthSpec, heightSpec);
    }

    public void onStartDragAnimation(View dragView) {
    }

    public void onEndDragAnimation(View dragView) {
    }

    boolean isSnapToTouch() {
        return snapToTouch;
    }

    void setSnapToTouch(boolean snapToTouch) {
        this.snapToTouch = snapToTouch;
    }

    View getDragItemView() {
        return dragView;
    }

    void hide() {
        dragView.setVisibility(View.GONE);
    }

    boolean isDragging() {
        return dragView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the copy over startView. With snap to touch the copy glides from the card to the finger,
     * otherwise it keeps the distance between the finger and the card's centre.
     */
    void startDrag(View startView, float touchX, float touchY) {
        dragView.setVisibility(View.VISIBLE);
        onBindDragView(startView, dragView);
        onMeasureDragView(startView, dragView);
        onStartDragAnimation(dragView);

        float startX = startView.getX() + startView.getMeasuredWidth() / 2f;
        float startY = startView.getY() + startView.getMeasuredHeight() / 2f;
        if (snapToTouch) {
            touchDx = 0;
            touchDy = 0;
            setPosition(touchX, touchY);
            final float fromDx = startX - touchX;
            final float fromDy = startY - touchY;
            ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (Float) animation.getAnimatedValue();
                    animationDx = fromDx * f;
                    animationDy = fromDy * f;
                    updatePosition();
                }
            });
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(ANIMATION_DURATION);
            anim.start();
        } else {
            touchDx = startX - touchX;
            touchDy = startY - touchY;
            setPosition(touchX, touchY);
        }
    }

    /**
     * Glides the copy onto endView, then tells the listener.
     */
    void endDrag(View endView, AnimatorListenerAdapter listener) {
        onEndDragAnimation(dragView);

        final float fromX = posX;
        final float fromY = posY;
        final float toX = endView.getX() + endView.getMeasuredWidth() / 2f;
        final float toY = endView.getY() + endView.getMeasuredHeight() / 2f;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                posX = fromX + (toX - fromX) * f;
                posY = fromY + (toY - fromY) * f;
                updatePosition();
            }
        });
        anim.addListener(listener);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(ANIMATION_DURATION);
        anim.start();
    }

    float getX() {
        return posX;
    }

    float getY() {
        return posY;
    }

    void setPosition(float touchX, float touchY) {
        posX = touchX + touchDx;
        posY = touchY + touchDy;
        updatePosition();
    }

    void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        updatePosition();
    }

    private void updatePosition() {
        dragView.setX(posX + offsetX + animationDx - dragView.getMeasuredWidth() / 2f);
        dragView.setY(posY + offsetY + animationDy - dragView.getMeasuredHeight() / 2f);
        dragView.invalidate();
    }
}
