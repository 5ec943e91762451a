/*
 * Static entry points that start, stop and feed NetworkService through Intents, and read a
 * response back out of an Intent.
 */
package me.ixnobex.services.network;

import android.content.Intent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.utils.Logger;

public class NetworkServiceHelper {
    public static final String REQUEST_EXTRA = "request";
    public static final String DISABLE_INITIAL_DELAY_EXTRA = "disable_initial_delay";

    public static void send(NetworkRequest request) {
        Logger.debug("Network - prepare to send - " + request);
        Intent intent = new Intent(NotiOneApp.appContext, NetworkService.class);
        // Stored under REQUEST_EXTRA as a Serializable, the key NetworkService.onStartCommand
        // reads back.
        intent.putExtra(REQUEST_EXTRA, request);

        Logger.debug("Network - prepare to send2 - " + request);

        // Each call starts the service if needed and delivers one more onStartCommand.
        NotiOneApp.appContext.startService(intent);
    }

    public static NetworkResponse extractResponse(Intent intent, Class<?> responseCls) {
        if (intent != null && intent.getExtras() != null && responseCls != null) {
            // The extra key is the response class's simple name, and only an object of exactly
            // that class is returned; a subclass or missing extra gives null.
            Object obj = intent.getExtras().getSerializable(responseCls.getSimpleName());
            if (obj != null && obj.getClass() == responseCls) return (NetworkResponse) obj;
            else return null;
        }
        else return null;
    }

    public static void start() {
        // Has no request extra, so onStartCommand sends nothing; it only brings the service up.
        Intent intent = new Intent(NotiOneApp.appContext, NetworkService.class);
        NotiOneApp.appContext.startService(intent);
    }

    public static void stop() {
        Intent intent = new Intent(NotiOneApp.appContext, NetworkService.class);
        NotiOneApp.appContext.stopService(intent);
    }
}
