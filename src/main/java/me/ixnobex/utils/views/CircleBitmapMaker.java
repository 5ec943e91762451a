/*
 * Turns a bitmap into a circular image. It crops the centred square, then paints it through a
 * BitmapShader as a circle on a new transparent square bitmap. When built with withBorder, it
 * shrinks that circle and adds a white ring around it. Ring and gap sizes come from dimension
 * resources read through NotiOneApp.appContext.
 */
package me.ixnobex.utils.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

public class CircleBitmapMaker {
    private boolean withBorder;

    public CircleBitmapMaker(boolean withBorder) {
        this.withBorder = withBorder;
    }

    public Bitmap makeCircular(Bitmap sourceBitmap) {
        Bitmap canvasBitmap = null;

        // A null or zero-sized source returns null.
        if (sourceBitmap != null && sourceBitmap.getWidth() != 0 && sourceBitmap.getHeight() != 0) {
            int sourceSize = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            // The cast applies before the division, so the dimension is truncated to whole pixels
            // and then halved with integer division, e.g. 5.5 becomes 5 and then 2.
            int dimensAsPx = (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.avatar_circle_stroke) / 2;
            int pauseBetweenStrokeAndImageAsPx = (int) NotiOneApp.appContext.getResources().getDimension(R.dimen.avatar_circle_pause);

            Bitmap tempStaticAvatar = null;

            // Centres the square crop: a 100x60 source gives side 60, left 20 and top 0.
            int top = (sourceBitmap.getHeight() - sourceSize) / 2;
            int left = (sourceBitmap.getWidth() - sourceSize) / 2;
            tempStaticAvatar = Bitmap.createBitmap(sourceBitmap, left, top, sourceSize, sourceSize);

            // Starting process of making bitmap into circle

            Bitmap output = Bitmap.createBitmap(
                    sourceSize,
                    sourceSize, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();

            // The crop has the same size as the output, so the shader maps the image onto the
            // canvas pixel for pixel with no offset.
            paint.setShader(new BitmapShader(tempStaticAvatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);

            // Unit for the border layout: half the stroke dimension plus the gap dimension; the
            // ring itself is drawn dimensAsPx wide.
            int strokeWidth = dimensAsPx + pauseBetweenStrokeAndImageAsPx;

            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(dimensAsPx);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setAntiAlias(true);

            if (withBorder) {
                // With size 60 and strokeWidth 6, both circles are centred at (30,30). The image
                // radius is 30-6-12 = 12 and the ring radius is 18.
                canvas.drawCircle((sourceSize / 2.0f), (sourceSize / 2.0f), ((sourceSize) / 2.0f) - strokeWidth - strokeWidth * 2, paint);
                canvas.drawCircle((sourceSize / 2.0f), (sourceSize / 2.0f), ((sourceSize) / 2.0f) - strokeWidth - strokeWidth, strokePaint);
            } else {
                // Without a border, the circle touches all four edges, with a radius of half the
                // side.
                canvas.drawCircle((sourceSize / 2.0f), (sourceSize / 2.0f), ((sourceSize) / 2.0f), paint);
            }
            return output;

        }
        return canvasBitmap;
    }

}
