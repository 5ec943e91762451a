/*
 * Caches screen measurements in static fields, holding fixed portrait defaults until init is
 * called with an activity. The first init reads the window's metrics and the display's real size.
 * Later calls read nothing and only copy width and height into the cached fields, so every getter
 * returns values from that first read.
 */
package me.ixnobex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import me.ixnobex.NotiOneApp;

public class ScreenUtils {

    private static int width = 480;
    private static int height = 800;
    private static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    private static boolean initialized = false;
    /**
     * Equal to width and height after any init call; before init they keep the 480x800 defaults.
     */
    private static int cachedWidth = 480;
    private static int cachedHeight = 800;
    private static int realHeight = 1280;
    private static int realWidth = 640;

    /**
     * Read screen size parameters for later usage
     */
    public static void init(Activity a) {
        WeakReference<Activity> activityRef = new WeakReference<Activity>(a);

        if (!initialized) {
            initialized = true;

            DisplayMetrics dm = new DisplayMetrics();
            // Window metrics may leave out system bars, while the real-size readers use
            // getRealSize for the full display.
            activityRef.get().getWindowManager().getDefaultDisplay().getMetrics(dm);

            width = dm.widthPixels;
            height = dm.heightPixels;

            cachedHeight = height;
            cachedWidth = width;

            densityDpi = dm.densityDpi;

            realHeight = readRealHeight();
            realWidth = readRealWidth();

        } else {
            cachedHeight = height;
            cachedWidth = width;
        }
    }

    public static int getHeight() {
        return height;
    }


    private static int readRealHeight() {

        WindowManager wm = (WindowManager) NotiOneApp.appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    private static int readRealWidth() {

        WindowManager wm = (WindowManager) NotiOneApp.appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size.x;
    }


    public static int getCachedHeight() {
        return cachedHeight;
    }

    public static int getWidth() {
        return width;
    }

    public static int getCachedWidth() {
        return cachedWidth;
    }


    public static int getWidthDp() {
        // Converts pixels to dp with 160 dpi as the baseline, so 1080 px at 480 dpi gives 1080 / 3
        // = 360 dp; the cast drops any fraction.
        return (int) (width / (densityDpi / 160f));
    }

    public static int getHeightDp() {
        return (int) (height / (densityDpi / 160f));
    }

    public static int getDensityDpi() {
        return densityDpi;
    }

    /**
     * Uses the current resource metrics rather than the cached density, so it also works before
     * init.
     */
    public static float dpToPx(int input) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, input, NotiOneApp.appContext.getResources().getDisplayMetrics());
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static int getRealWidth() {
        return realWidth;
    }

}
