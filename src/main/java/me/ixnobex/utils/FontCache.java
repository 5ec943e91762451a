package me.ixnobex.utils;

import android.graphics.Typeface;

import me.ixnobex.NotiOneApp;
import me.ixnobex.conf.AppConfig;

public class FontCache {
    private static Typeface roboto;

    /**
     * The Roboto typeface from assets (AppConfig.fontPath), loaded once.
     */
    public static Typeface getRoboto() {
        if (roboto == null) {
            roboto = Typeface.createFromAsset(NotiOneApp.appContext.getAssets(), AppConfig.fontPath);
        }
        return roboto;
    }
}
