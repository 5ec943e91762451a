/*
 * Captures a view's measured size, its top-left position in the window and its centre as a
 * Serializable snapshot built by fromView. EXTRA is a string key equal to the class's full name.
 * Values are set once in the constructor and read back through getters.
 */
package me.ixnobex.utils.views;

import android.view.View;

import java.io.Serializable;

public class ViewBasicParameters implements Serializable {
    public static final String EXTRA = "me.ixnobex.utils.views.ViewBasicParameters";

    int width = 0;
    int height = 0;
    float locationX = 0.0f;
    float locationY = 0.0f;
    float centerX = 0.0f;
    float centerY = 0.0f;

    public ViewBasicParameters(int width, int height, float locationX, float locationY, float centerX, float centerY) {
        this.width = width;
        this.height = height;
        this.locationX = locationX;
        this.locationY = locationY;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getLocationX() {
        return locationX;
    }

    public float getLocationY() {
        return locationY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public static ViewBasicParameters fromView(View v) {
        // Measured sizes are zero until the view has been measured.
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        int[] location = new int[2];
        location[0] = 0;
        location[1] = 0;
        v.getLocationInWindow(location);

        float locationX = location[0];
        float locationY = location[1];
        // width / 2 is integer division done before the addition, so a 101-pixel-wide view at x 10
        // gets centerX 60.0 rather than 60.5.
        float centerX = location[0] + width / 2;
        float centerY = location[1] + height / 2;
        return new ViewBasicParameters(width, height, locationX, locationY, centerX, centerY);
    }
}
