package me.ixnobex.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import me.ixnobex.sdk.BuildConfig;

/**
 * Facts about the phone the SDK runs on. init(context) is called when the service is created;
 * the user id comes from the context given there.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private Context context;
    private long sequenceNumber = 0;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Below API 18 (Android 4.3) there is no Bluetooth Low Energy.
     */
    public static boolean isUnsupportedDevice() {
        return Build.VERSION.SDK_INT < 18;
    }

    /**
     * Below API 17 Location has no elapsed-realtime nanos.
     */
    public static boolean isLegacyApi() {
        return Build.VERSION.SDK_INT < 17;
    }

    /**
     * The Android API level.
     */
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getUserAgent() {
        return "Android/" + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/"
                + Build.VERSION.SDK_INT + "/sdk " + BuildConfig.VERSION_NAME;
    }

    /**
     * The device's ANDROID_ID; "" before init or when the system gives none.
     */
    public String getUserId() {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /**
     * Numbers the records made in this process, from 0 upward.
     */
    public synchronized long getSequenceNumber() {
        return sequenceNumber++;
    }
}
