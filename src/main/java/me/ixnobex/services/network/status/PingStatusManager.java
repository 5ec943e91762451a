/*
 * Holds the last known connection status in a static field and drives PingService. startMonitoring
 * launches a ping check, and updateStatus records a result, stopping the service once the result
 * is CONNECTED. A status change posts a PingStatusEvent on the app event bus; setting the same
 * value again posts nothing.
 */
package me.ixnobex.services.network.status;

import android.content.Intent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.utils.Logger;

public class PingStatusManager
{
    private static ConnectionStatus currentStatus = ConnectionStatus.UNKNOWN;

    public static ConnectionStatus getCurrentStatus()
    {
        return currentStatus;
    }

    public static void setCurrentStatus(ConnectionStatus status)
    {
        // The event is posted before the field changes, so during post getCurrentStatus still
        // returns the old value.
        if (getCurrentStatus() != status)
            NotiOneApp.getEventBus().post(new PingStatusEvent(status));
        currentStatus = status;
    }

    public static void notifyCurrentStatus()
    {
        // Status is unchanged, so no event is posted; if it is CONNECTED, the ping service and its
        // retry are stopped.
        updateStatus(getCurrentStatus());
    }

    public static void notifyConnected()
    {
        if (getCurrentStatus() != ConnectionStatus.CONNECTED)
        {
            setCurrentStatus(ConnectionStatus.CONNECTED);
            updateStatus(getCurrentStatus());
        }
    }

    private static void startPingService()
    {
        Logger.info(" ---------------------------- startPingService");
        Intent pingServiceStartIntent = new Intent(NotiOneApp.appContext, PingService.class);
        NotiOneApp.appContext.startService(pingServiceStartIntent);
    }

    public static void stopPingService()
    {
        PingService.cancelRetry();

        Intent pingServiceStopIntent = new Intent(NotiOneApp.appContext, PingService.class);
        NotiOneApp.appContext.stopService(pingServiceStopIntent);
    }

    public static void updateStatus(ConnectionStatus status)
    {
        setCurrentStatus(status);
        // DISCONNECTED leaves the retry alarm set by PingService in place.
        if (status == ConnectionStatus.CONNECTED)
        {
            stopPingService();
        }
    }

    public static void stop()
    {
        setCurrentStatus(ConnectionStatus.UNKNOWN);
        stopPingService();
    }

    public static String describeStatus()
    {
        return "| pingStatus: " + getCurrentStatus();
    }

    public static void startMonitoring()
    {
        startPingService();
    }
}
