package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.monitoring.MonitorJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * J11: the running service arms the watchdog (check alarm and job); when the check alarm finds the
 * last check-in stale, RestartServiceReceiver starts the service again. The monitoring package
 * reads Robolectric's clock, so half an hour can pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "me.ixnobex.sdk.service.control.monitoring")
public class WatchdogTest {

    @Test
    public void staleCheckInAtTheCheckAlarmRestartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setAutoSchedule(true);
        SdkService.battery(60, false);
        IxnobexSdk.start(app);
        new SdkService().deliver();

        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(MonitorJobService.class.getName(), job.getService().getClassName());
        assertEquals(TimeUnit.MINUTES.toMillis(30), job.getIntervalMillis());

        // No scan result checks in: at 30 minutes the check alarm fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(ServiceMode.DEFAULT, restart.getSerializableExtra(ServiceMode.EXTRA_BUNDLE));
    }
}
