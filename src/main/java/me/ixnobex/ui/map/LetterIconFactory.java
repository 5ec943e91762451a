/*
 * Builds a map marker bitmap by copying a drawable template into a mutable ARGB bitmap and drawing
 * the upper-cased first character of a device name on it in white bold text. The horizontal
 * position comes from per-letter fractions of the width. The baseline sits at four sevenths of the
 * height.
 */
package me.ixnobex.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.ixnobex.R;

/**
 * Factory class for create letter icon
 */
public class LetterIconFactory {

    /**
     *
     * @param context current context is required to copy template of a icon
     * @param letterIconRes drawable resource icon
     * @param deviceName device name icon will be created for
     * @return letter icon
     */
    public static Bitmap createLetterIcon(Context context, int letterIconRes, String deviceName) {
        // Stays null, and is returned as null, when the context is null.
        Bitmap letterIcon = null;

        if (context != null) {
            Resources res = context.getResources();
            Bitmap destDrawable = BitmapFactory.decodeResource(res, letterIconRes);
            letterIcon = destDrawable
                    .copy(Bitmap.Config.ARGB_8888, true);
            letterIcon.setHasAlpha(true);
            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.first_letter_size));
            textPaint.setFakeBoldText(true);

            Canvas destCanvas = new Canvas(letterIcon);

            // deviceName must be non-null, since firstLetter calls length() on it.
            String lateterLetter = firstLetter(deviceName);
            destCanvas.drawText(lateterLetter, letterOffset(lateterLetter, letterIcon),
                    letterIcon.getHeight() * 4 / 7, textPaint);
        }

        return letterIcon;
    }

    /**
     * Returns "" for an empty name. One leading space is skipped, so " tag" gives "T", while a
     * lone " " stays " ".
     */
    private static String firstLetter(String deviceName) {
        String firstLetter = "";
        if (deviceName.length() > 0)
            firstLetter = deviceName.substring(0, 1);

        if (firstLetter.equals(" ") && deviceName.length() > 1)
            firstLetter = deviceName.substring(1, 2);

        return firstLetter.toUpperCase();
    }

    private static float letterOffset(String firstLetter, Bitmap bitmap) {
        // Integer math before widening to float: a width of 100 gives 36, or 33 for H/N, 45 for
        // I/! and 30 for M/W/@.
        float offset = bitmap.getWidth()*9/25;
        if (firstLetter.toUpperCase().equals("H") || firstLetter.toUpperCase().equals("N")) {
            offset = bitmap.getWidth()*1/3;
        }
        else if (firstLetter.toUpperCase().equals("I") || firstLetter.toUpperCase().equals("!")) {
            offset = bitmap.getWidth()*9/20;
        }
        else if (firstLetter.toUpperCase().equals("M") || firstLetter.toUpperCase().equals("W") || firstLetter.toUpperCase().equals("@")) {
            offset = bitmap.getWidth()*3/10;
        }
        return offset;
    }
}
