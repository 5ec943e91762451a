package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Context;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import me.ixnobex.Host;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.monitoring.MonitorJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The running service arms the watchdog (check alarm and job); when the check alarm or the
 * job finds the last check-in stale, RestartServiceReceiver starts the service again. The monitoring package
 * reads Robolectric's clock, so half an hour can pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "me.ixnobex.sdk.service.control.monitoring")
public class WatchdogTest {

    @Test
    public void staleCheckInAtTheCheckAlarmOrJobRestartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setAutoSchedule(true);
        Host.battery(60, false);
        IxnobexSdk.start(app);
        Host.runServices();

        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(MonitorJobService.class.getName(), job.getService().getClassName());
        assertEquals(TimeUnit.MINUTES.toMillis(30), job.getIntervalMillis());

        // No scan result checks in: at 30 minutes the check alarm fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(ServiceMode.DEFAULT, shadowOf(app).getNextStartedService().getSerializableExtra(ServiceMode.EXTRA_BUNDLE));

        // Still no check-in when JobScheduler runs the check job.
        assertFalse(Robolectric.setupService(MonitorJobService.class).onStartJob(jobParameters(job.getId())));
        ShadowLooper.idleMainLooper();
        assertEquals(ServiceMode.DEFAULT, shadowOf(app).getNextStartedService().getSerializableExtra(ServiceMode.EXTRA_BUNDLE));
    }

    /** What JobScheduler hands the job service (hidden constructor of API 35). */
    private static JobParameters jobParameters(int jobId) {
        return ReflectionHelpers.callConstructor(JobParameters.class, from(IBinder.class, null), from(String.class, null),
                from(int.class, jobId), from(PersistableBundle.class, null), from(Bundle.class, null), from(ClipData.class, null),
                from(int.class, 0), from(boolean.class, false), from(boolean.class, false), from(boolean.class, false),
                from(Uri[].class, null), from(String[].class, null), from(Network.class, null));
    }
}
