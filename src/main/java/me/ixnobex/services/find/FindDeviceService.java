/*
 * Started, unbound service that hosts the find logic. onCreate builds a FindMeManager with a
 * notifier that lets the manager move the service into the foreground, leave it, or stop it. Every
 * start command initializes the manager and forwards the intent. The last intent is kept so that
 * onDestroy can restart the service while the manager still reports itself initialized. Start and
 * stop are reported to the SDK.
 */
package me.ixnobex.services.find;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.find.manager.FindMeManager;
import me.ixnobex.services.find.manager.FindNotifier;
import me.ixnobex.utils.Logger;

public class FindDeviceService extends Service {

    private FindMeManager findManager;
    private Intent intent;

    /**
     * Bridges manager events to Service methods. Posting a notification promotes the service to
     * the foreground, and stopping it also removes the notification.
     */
    private FindNotifier foregroundCallback = new FindNotifier() {
        @Override
        public void postNotification(int notificationId, Notification notification) {
            startForeground(notificationId, notification);
        }

        @Override
        public void onFindDeviceStopped() {
            stopForeground(true);
        }

        @Override
        public void stop() {
            stopSelf();
        }
    };


    public enum ServiceAction {
        START, STOP, STOP_ALARM, LOGOUT, START_SIMULATOR, STOP_SIMULATOR, ON_DELETE
    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate() {
        findManager = new FindMeManager(this.getApplicationContext(), foregroundCallback);
        IxnobexSdk.reportFindMeActions(this.getApplicationContext(), FindMeType.SERVICE_START);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent carries no command, so the service stops and asks not to be recreated.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        } else {
            // Kept for onDestroy, which resends it to bring the service back.
            this.intent = intent;
            // Initialization runs before each handleIntent, not only once in onCreate.
            findManager.initialize();
            findManager.handleIntent(intent);

            // If the process is killed, the system redelivers the last intent instead of passing
            // null.
            return START_REDELIVER_INTENT;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("FindDeviceService onDestroy isServiceInitialized " + findManager.isInitialized());
        // restart with the last command while a search is still running
        if(findManager.isInitialized()) {
            if (intent != null) {
                // startService from inside onDestroy creates a fresh instance, which runs onCreate
                // and receives this same command again.
                startService(intent);
            }
        }

        IxnobexSdk.reportFindMeActions(this.getApplicationContext(), FindMeType.SERVICE_STOP);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so commands arrive only through startService.
        return null;
    }

}
