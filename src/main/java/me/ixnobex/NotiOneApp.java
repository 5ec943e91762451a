/*
 * Application entry point. The static block loads the native library when the class loads.
 * onCreate sets up crash reporting, the native init, SDK and map settings, and then publishes the
 * context, event bus and avatar loader through static fields. It then installs a chained
 * uncaught-exception handler and finally builds AppStateTracker and SessionManager. The tracker
 * comes after appContext is assigned because its constructor passes appContext to the SDK.
 */
package me.ixnobex;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;

import io.fabric.sdk.android.Fabric;
import me.ixnobex.account.SessionManager;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.conf.external.jobs.FirmwareDownloaderJob;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.TypefaceUtil;
import me.ixnobex.utils.avatar.AvatarLoader;

import org.greenrobot.eventbus.EventBus;

import com.crashlytics.android.Crashlytics;
import com.squareup.leakcanary.LeakCanary;

public class NotiOneApp extends MultiDexApplication {
    public static Context appContext;
    private static AvatarLoader dataStore;
    private static EventBus bus;
    private Thread.UncaughtExceptionHandler fallbackExceptionHandler;
    private AppStateTracker stateTracker;

    /**
     * In debug builds it first writes the stack trace to a log file named after the current time,
     * ignoring any error from that step. It then either ends the process or hands the exception to
     * the handler that was installed before this one.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                if (AppConfig.DEBUG) {
                    Writer writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    String logFileName = Calendar.getInstance().getTime().toString() + "_Log.txt";
                    IxnobexSdk.saveFileWithLog(logFileName, writer.toString());
                }
            } catch (Exception e1) {
                // No reason to break exception handler by another exception handling
            }
            // The null check on the message comes before contains. Only this HTC Bluetooth
            // IllegalStateException is reported and ends the process with status 0. All others go
            // to the earlier handler, and if there is none, nothing more happens.
            if (Build.MANUFACTURER.equalsIgnoreCase("htc") && e instanceof IllegalStateException && e.getMessage() != null && e.getMessage().contains("BT Adapter is not turned ON")) {
                Crashlytics.logException(e);
                System.exit(0);
            } else if (fallbackExceptionHandler != null) {
                fallbackExceptionHandler.uncaughtException(t, e);
            }
        }
    };

    // Used to load the 'native-lib' library on application startup.
    static {
        System.loadLibrary("native-lib");
    }

    public static AvatarLoader getDataStore() {
        return dataStore;
    }

    public static EventBus getEventBus() {
        return bus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        initlib(getApplicationContext());

        AppConfig.serverHost = "service.example";

        AppConfig.setDebug(false);
        // set debug mode on SDK
        IxnobexSdk.debug(AppConfig.DEBUG);
        IxnobexSdk.addExternalSynchronizeJob(new FirmwareDownloaderJob(getApplicationContext()));
        IxnobexSdk.setEuropeMode(getApplicationContext());
        IxnobexSdk.reportDataCollectEnable(getApplicationContext(), true);
        org.osmdroid.config.Configuration.getInstance().setTileDownloadThreads((short) 4);
        org.osmdroid.config.Configuration.getInstance().setMapViewHardwareAccelerated(true);

        IxnobexSdk.deleteLogsOnSdCard();

        // Assigned here, after the SDK setup calls above, and read later by AppStateTracker,
        // AppVersion and SessionManager.
        appContext = getApplicationContext();
        bus = new EventBus();
        LeakCanary.install(this);
        TypefaceUtil.overrideFont(appContext, AppConfig.fontFamily, AppConfig.fontPath);

        // The previous default handler is saved before being replaced so the custom handler can
        // pass exceptions on to it.
        fallbackExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        Logger.debug("APP - OnCreate ");
        this.dataStore = new AvatarLoader();

        // Register lifecycle callbacks
        stateTracker = new AppStateTracker(this);

        // Initialize SessionManager
        SessionManager.initialize();
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String initlib(Context context);
}
