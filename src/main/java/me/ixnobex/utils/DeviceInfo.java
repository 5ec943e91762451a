/*
 * Builds one slash-separated user agent string from build fields, telephony values and display
 * size. Each helper catches its own failures, so a partial or fallback string is still returned.
 */
package me.ixnobex.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import me.ixnobex.NotiOneApp;

/**
 * Device info utilities
 */
public class DeviceInfo {

    /**
     * @return user agent string describing the device
     */
    public static String getUserAgent() {
        String result = "Android";
        try {
            // The string falls back to plain "Android" only if this concatenation itself throws;
            // the phone part carries four inner slashes of its own.
            result = "Android/" + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "/" + getPhoneInfo() + "/" + getScreenSize();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * @return phone unique & personal information
     */
    private static String getPhoneInfo() {
        String result = "";
        // Values are appended one at a time, so an exception part way through returns those read
        // so far, each ending in a slash.
        try {
            TelephonyManager tMgr = (TelephonyManager) NotiOneApp.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            result = tMgr.getDeviceId() + "/";
            result += tMgr.getLine1Number() + "/";
            result += tMgr.getNetworkOperatorName() + "/";
            result += tMgr.getNetworkType() + "/";
            result += tMgr.getSimSerialNumber();
        } catch (Exception e) {
            Logger.logError("_ActivationMessage -> getDeviceId", e);
        }

        return result;
    }

    /**
     * @return screen size of the device
     */
    private static String getScreenSize() {
        try {
            DisplayMetrics metrics = NotiOneApp.appContext.getResources().getDisplayMetrics();
            return metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception e) {
            Logger.logError("_ActivationMessage -> getDeviceId", e);
        }

        return "NULL";
    }

}
