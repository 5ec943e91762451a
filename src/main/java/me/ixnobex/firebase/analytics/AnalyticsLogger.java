/*
 * Logs Firebase Analytics events whose bundle carries a fixed "ButtonClicked" category, the given
 * value and the event name as content type; the labelled variant adds a "label" entry. The
 * analytics instance is created lazily from NotiOneApp.appContext on first use.
 */
package me.ixnobex.firebase.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import me.ixnobex.NotiOneApp;

public class AnalyticsLogger {

    private static FirebaseAnalytics analytics;

    private static FirebaseAnalytics getAnalytics() {
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(NotiOneApp.appContext);
        return analytics;
    }

    public static void logEvent(String event, long value) {
        getAnalytics().logEvent(event, buildBundle(event,value));
    }

    public static void logEventWithLabel(String event, String label, long value) {
        Bundle bundle = buildBundle(event, value);
        bundle.putString("label", label);
        getAnalytics().logEvent(event, bundle);
    }

    /**
     * param becomes the content type, so the event name appears both as the event and as a
     * parameter.
     */
    private static Bundle buildBundle(String param, long value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ButtonClicked");
        bundle.putLong(FirebaseAnalytics.Param.VALUE, value);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, param);
        return bundle;
    }

}
