/*
 * Lazily created singleton that reads the package's version code and name once, through
 * NotiOneApp.appContext, which must already be set. If the package is not found, the error is
 * logged, isVersionLoaded returns false, the code stays 0 and the name stays null.
 */
package me.ixnobex;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import me.ixnobex.utils.Logger;

public class AppVersion {
    private static AppVersion instance;
    private int versionCode;
    private String VERSION_NAME;
    private boolean versionLoaded;

    public static AppVersion getInstance() {
        if (instance == null) {
            instance = new AppVersion();
            return instance;
        } else {
            return instance;
        }
    }

    private AppVersion() {
        try {
            String packageName = NotiOneApp.appContext.getPackageName();

            PackageInfo pInfo = NotiOneApp.appContext.getPackageManager().getPackageInfo(packageName, 0);
            this.versionCode = pInfo.versionCode;
            this.VERSION_NAME = pInfo.versionName;
            this.versionLoaded = true;
        } catch (PackageManager.NameNotFoundException e) {
            this.versionLoaded = false;
            Logger.logException(e);
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    public boolean isVersionLoaded() {
        return this.versionLoaded;
    }
}
