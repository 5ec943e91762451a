package me.ixnobex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.mode.ServiceModeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * What Android does with the app's startService calls to IxnobexSdkService: creates the service
 * once, hands it each intent, and destroys it when it stops itself.
 */
final class SdkService {

    /** The modes the service switches to, as it posts them on the default EventBus. */
    public static class Modes {
        final List<ServiceMode> seen = new ArrayList<>();

        Modes() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onMode(ServiceModeEvent event) {
            seen.add(event.getMode());
        }

        ServiceMode last() {
            return seen.get(seen.size() - 1);
        }
    }

    private ServiceController<IxnobexSdkService> controller;
    private int startId;

    /**
     * Destroys the service if it stopped itself, then delivers the pending start intents; returns
     * the running service, or null when none runs.
     */
    IxnobexSdkService deliver() {
        while (true) {
            idle();
            if (controller != null && shadowOf(controller.get()).isStoppedBySelf()) {
                controller.destroy();
                controller = null;
                continue;
            }
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null)
                return controller == null ? null : controller.get();
            if (!IxnobexSdkService.class.getName().equals(intent.getComponent().getClassName()))
                continue;
            if (controller == null)
                controller = Robolectric.buildService(IxnobexSdkService.class, intent).create();
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** The sticky battery broadcast that Android sends on each change. */
    static void battery(int percent, boolean charging) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
    }

    /** How long from now an alarm is set to wake the receiver; -1 when none is set. */
    static long alarmDelay(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                return alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        return -1;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call())
                return true;
        }
        return false;
    }
}
