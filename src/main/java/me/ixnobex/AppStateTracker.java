/*
 * Works out whether the app is in the foreground or background by counting activity resumes minus
 * pauses, then checking that count on the main thread 500 ms after each resume or pause, so quick
 * switches between screens do not flip the state. Moving to the foreground starts the SDK in
 * foreground mode. Moving to the background starts it in its plain mode, stops the network service
 * and stops location updates. The constructor registers itself with the application and restores a
 * saved find session. The static fields are shared with the static stopAllServices and logout, so
 * a tracker must be built before those are called.
 */
package me.ixnobex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.find.FindDeviceCommands;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.network.NetworkService;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.launcher.LauncherActivity;
import me.ixnobex.ui.activities.login.LoginActivity;
import me.ixnobex.utils.LocationUpdater;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class AppStateTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static boolean inBackground;
    /**
     * Static but assigned only in the constructor; stopAllServices dereferences it, so it needs a
     * constructed tracker first.
     */
    private static LocationUpdater idleTimer;
    private Handler mainHandler;
    private boolean firstActivityShown;
    private Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            onBackgroundCheck();
        }
    };
    /**
     * Can drop below zero when pauses outnumber resumes; onActivityResumed pulls it back up to at
     * least 1.
     */
    private int activeActivityCount = 0;

    public AppStateTracker(NotiOneApp app) {
        // The static flag starts out false, so on first construction this call changes nothing and
        // the runBeaconServiceIfNeeded call below does the start.
        setBackground(false);
        app.registerActivityLifecycleCallbacks(this);
        app.registerComponentCallbacks(this);
        idleTimer = new LocationUpdater();
        mainHandler = new Handler(Looper.getMainLooper());
        Logger.debug("AppState() ");
        runBeaconServiceIfNeeded();
        restoreMovedAwayDevice();
    }

    private void restoreMovedAwayDevice() {
        try {
            // Only a saved beacon that has a MAC resumes a MOVED_AWAY find; any failure while
            // reading it is logged and swallowed so construction still finishes.
            Beacon movedAwayObject = AppPrefs.getObject(PrefKey.FIND_DEVICE_MODED_AVAY_OBJECT, Beacon.class);
            if (movedAwayObject == null) {
                return;
            }
            if (movedAwayObject.getMac() == null) {
                return;
            }
            FindDeviceCommands.start(movedAwayObject, FindSession.FindMode.MOVED_AWAY);
            Logger.debug("FindDeviceService recreated " + movedAwayObject);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setBackground(boolean background) {
        if (background != inBackground) {
            this.inBackground = background;
            Logger.debug("AppState() state changed  in background " + background);
            if (!background) {
                runBeaconServiceIfNeeded();
            } else {
                // Resetting this means the next non-intro resume after returning to the foreground
                // starts location updates again.
                firstActivityShown = false;
                if (IxnobexSdk.canStartWithApp(NotiOneApp.appContext)) {
                    IxnobexSdk.start(NotiOneApp.appContext);
                }
                stopAllServices();
            }
        }
    }

    @Override
    public void onTrimMemory(int i) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug("AppState() onActivityCreated ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug("AppState() onActivityStarted ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug("AppState() onActivityResumed ");

        // Launcher, login and intro screens do not count as the first real screen for starting
        // location updates.
        boolean isIntro = activity instanceof LauncherActivity
                || activity instanceof LoginActivity
                || activity instanceof IntroActivity;

        activeActivityCount++;
        // Example: a stray pause left the count at -1, the increment gives 0, and the clamp makes
        // it 1 so the check below sees the foreground.
        if (activeActivityCount < 1) {
            activeActivityCount = 1;
        }

        if (!firstActivityShown) {
            firstActivityShown = !isIntro;
            if (firstActivityShown) {
                idleTimer.startLocationUpdates();
            }
        }

        // Dropping the pending check debounces: a pause followed by a resume within 500 ms leaves
        // only one check, which finds the count at 1 or more and keeps the foreground state.
        mainHandler.removeCallbacks(backgroundCheck);
        mainHandler.postDelayed(backgroundCheck, 500);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activeActivityCount--;
        mainHandler.removeCallbacks(backgroundCheck);
        mainHandler.postDelayed(backgroundCheck, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void onBackgroundCheck() {
        if (activeActivityCount < 1) {
            setBackground(true);
        } else {
            setBackground(false);
        }
    }

    private void runBeaconServiceIfNeeded() {
        Logger.debug("AppState() runBeaconServiceIfNeeded " + inBackground);
        if (IxnobexSdk.canStartWithApp(NotiOneApp.appContext)) {
            if (!inBackground) {
                Logger.debug("AppState() runService in ixnobexMode ");
                IxnobexSdk.reportAppStart(NotiOneApp.appContext);
                IxnobexSdk.startInForegroundMode(NotiOneApp.appContext);
            } else {
                IxnobexSdk.start(NotiOneApp.appContext);
            }
        }
    }

    public static void stopAllServices() {
        NetworkService.stop();
        idleTimer.stopLocationUpdates();
    }

    /**
     * The find session is logged out before the shared services are stopped.
     */
    public static void logout() {
        FindDeviceCommands.logout();
        // stop other services with logout
        stopAllServices();
    }

    public static boolean isInBackground() {
        return inBackground;
    }
}
