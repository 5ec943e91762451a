package me.ixnobex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.ixnobex.stubs.StubTag;

import org.altbeacon.beacon.service.BeaconService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

/**
 * Android's part for the SDK jobs under Robolectric: a phone with Bluetooth LE on, location and
 * Bluetooth granted and the screen off, which starts the services that the code asks for with
 * startService (onCreate, onStartCommand) and destroys them when they stop themselves. Bound
 * services (AltBeacon's BeaconService) Robolectric binds itself (robolectric.bindRealServices).
 */
public final class SdkHost {

    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<String, Integer> lastStartId = new HashMap<>();
    private static int startId;

    public static Application phone() {
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        return app;
    }

    /** Runs the service starts and stops asked for so far, and what they ask for in turn. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            Intent stop = shadowOf(app).getNextStoppedService();
            Intent start = shadowOf(app).getNextStartedService();
            if (stop == null && start == null && !reapStopped())
                return;
            if (stop != null && stop.getComponent() != null)
                destroy(stop.getComponent().getClassName());
            if (start != null && start.getComponent() != null
                    && !start.getComponent().getClassName().equals(BeaconService.class.getName()))
                start(start);
            reapStopped();
        }
    }

    /** The live instance of a started service, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> c = running.get(cls.getName());
        return c == null ? null : cls.cast(c.get());
    }

    /** Runs services and the main looper until the condition holds or 10 s pass. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            runServices();
            if (condition.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            pause();
        }
    }

    /**
     * Lets time pass, a second at a time, until the condition holds or 3 minutes have passed; the
     * tags in range advertise every second.
     */
    public static boolean passUntil(BooleanSupplier condition, StubTag... inRange) {
        for (int second = 0; second < 180; second++) {
            runServices();
            if (condition.getAsBoolean())
                return true;
            for (StubTag tag : inRange)
                tag.advertise();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pause();
        }
        return condition.getAsBoolean();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = running.get(name);
        if (c == null) {
            try {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(name, c);
        }
        lastStartId.put(name, ++startId);
        c.withIntent(intent).startCommand(0, startId);
    }

    /** Destroys the services that stopped themselves (a service may stop itself at any time); whether there were any. */
    private static boolean reapStopped() {
        boolean reaped = false;
        for (String name : running.keySet().toArray(new String[0])) {
            ShadowService s = shadowOf(running.get(name).get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStartId.get(name))) {
                destroy(name);
                reaped = true;
            }
        }
        return reaped;
    }

    private static void destroy(String name) {
        ServiceController<? extends Service> c = running.remove(name);
        if (c != null)
            c.destroy();
    }
}
