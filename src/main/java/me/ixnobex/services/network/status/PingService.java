/*
 * Performs one ping check per service instance and reports the result to PingStatusManager.
 * onCreate starts a worker thread that pings a fixed host twice and reads the command output. A
 * reachable result cancels the retry alarm and reports CONNECTED. Otherwise DISCONNECTED is
 * reported, and a ten-second retry alarm that restarts this service is set unless the app is in
 * the background. The worker then stops the service, also after an exception.
 */
package me.ixnobex.services.network.status;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import me.ixnobex.AppStateTracker;
import me.ixnobex.NotiOneApp;
import me.ixnobex.utils.Logger;

public class PingService extends Service
{
    private static final String PING_HOST = "8.8.8.8";
    private static final int PING_COUNT = 2;

    private static final int RETRY_DELAY_SECONDS = 10;

    private Thread thread;

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logger.debug("PingService - onCreate");

        // The ping runs only from onCreate, so start requests reaching a still-running instance
        // add no extra check.
        startPing();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.debug("PingService - onDestroy");

        if (thread != null)
            thread.interrupt();
    }

    private void startPing()
    {
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    String command = String.format("/system/bin/ping -c %d %s", PING_COUNT, PING_HOST);
                    Process ping = Runtime.getRuntime().exec(command);
                    String commandOutput = "";

                    BufferedReader reader = new BufferedReader(new InputStreamReader(ping.getInputStream()));
                    String line;
                    // Blocks until ping closes its output, so this loop lasts for the whole ping
                    // run.
                    while ((line = reader.readLine()) != null) {
                        commandOutput += line + "\n";
                    }

                    ping.destroy();

                    Logger.debug("PingService - ping output: " + commandOutput);
                    if (isReachable(commandOutput))
                    {
                        cancelRetry();
                        PingStatusManager.updateStatus(ConnectionStatus.CONNECTED);
                    }
                    else
                    {
                        scheduleRetry();
                        PingStatusManager.updateStatus(ConnectionStatus.DISCONNECTED);
                    }

                }
                catch (IOException e)
                {
                    Logger.debug("PingService - exception: " + e);
                    Logger.logException(e);
                }
                catch (Exception e)
                {
                    Logger.debug("PingService - exception: " + e);
                    Logger.logException(e);
                }

                Logger.debug("PingService - stopSelf");
                // Runs after success, failure or exception; the next check needs a new start, such
                // as the retry alarm.
                PingService.this.stopSelf();
            }
        });
        thread.start();
    }

    /**
     * With PING_COUNT 2, output containing '2 packets transmitted, 0 received' is unreachable; any
     * other non-empty text, even one with '1 received', counts as reachable, while null or blank
     * output does not.
     */
    private static boolean isReachable(String commandOutput)
    {
        if (commandOutput != null)
        {
            commandOutput = commandOutput.trim();
            if (commandOutput.length() != 0)
            {
                if (!commandOutput.contains(String.format("%d packets transmitted, 0 received", PING_COUNT)))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public static void scheduleRetry()
    {
        // In the background no alarm is set, so a failed check there gets no follow-up.
        if (!AppStateTracker.isInBackground())
        {
            Context context = NotiOneApp.appContext;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getService(context, 77451, new Intent(context, PingService.class), 0);
            // Fires 10 * 1000 = 10000 ms after now; setting it with an equal PendingIntent
            // replaces any earlier alarm.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY_SECONDS * 1000, pendingIntent);
        }
    }

    public static void cancelRetry()
    {
        Context context = NotiOneApp.appContext;

        // Same request code and Intent as scheduleRetry, so this matches the scheduled alarm for
        // cancel.
        PendingIntent pendingIntent = PendingIntent.getService(context, 77451, new Intent(context, PingService.class), 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
