/* Stand-in for com.theartofdev.edmodo.cropper.CropImageView from ArthurHub's Android-Image-Cropper library
 * (not served on Maven Central): a view that shows a bitmap, turned by setRotatedDegrees, under a fixed
 * centred square crop frame, and returns that square from getCroppedImage. Only the members the app calls. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect source = new Rect();
    private final RectF dest = new RectF();
    private Bitmap original;
    private Bitmap rotated;
    private int degrees;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x88000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        rebuild();
    }

    /** Turns the shown image to the given angle (clockwise, from the image as set). */
    public void setRotatedDegrees(int degrees) {
        this.degrees = ((degrees % 360) + 360) % 360;
        rebuild();
    }

    /** The centred square of the (rotated) image, or null when there is no image. */
    public Bitmap getCroppedImage() {
        if (rotated == null) {
            return null;
        }
        int side = Math.min(rotated.getWidth(), rotated.getHeight());
        return Bitmap.createBitmap(rotated, (rotated.getWidth() - side) / 2, (rotated.getHeight() - side) / 2, side, side);
    }

    private void rebuild() {
        if (original == null) {
            rotated = null;
        } else if (degrees == 0) {
            rotated = original;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rotated == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / rotated.getWidth(), (float) getHeight() / rotated.getHeight());
        float w = rotated.getWidth() * scale;
        float h = rotated.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        source.set(0, 0, rotated.getWidth(), rotated.getHeight());
        dest.set(left, top, left + w, top + h);
        canvas.drawBitmap(rotated, source, dest, bitmapPaint);

        float side = Math.min(w, h);
        float frameLeft = left + (w - side) / 2;
        float frameTop = top + (h - side) / 2;
        canvas.drawRect(left, top, left + w, frameTop, shadePaint);
        canvas.drawRect(left, frameTop + side, left + w, top + h, shadePaint);
        canvas.drawRect(left, frameTop, frameLeft, frameTop + side, shadePaint);
        canvas.drawRect(frameLeft + side, frameTop, left + w, frameTop + side, shadePaint);
        canvas.drawRect(frameLeft, frameTop, frameLeft + side, frameTop + side, framePaint);
    }
}
