package me.ixnobex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/**
 * Android's part for the GATT and firmware jobs: a phone with Bluetooth LE on and its permissions
 * granted, which runs the services the code starts (onCreate once, then onStartCommand per start)
 * and destroys those that stop themselves, after what was posted before. Bound services
 * Robolectric binds itself.
 */
final class GattHost {

    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<String, Integer> lastStartId = new HashMap<>();
    private static int startId;

    static Application phone() {
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        return app;
    }

    /** Runs the main looper and the service starts and stops asked for, until none is left. */
    static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedService();
            Intent stop = shadowOf(app).getNextStoppedService();
            if (start == null && stop == null && !reapStopped())
                return;
            if (stop != null)
                destroy(stop.getComponent().getClassName());
            if (start != null)
                start(start);
        }
    }

    /** Runs services and the main looper until the condition holds; fails after 30 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
            runServices();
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

    private static boolean reapStopped() {
        boolean reaped = false;
        for (String name : running.keySet().toArray(new String[0])) {
            ShadowService s = shadowOf(running.get(name).get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStartId.get(name))) {
                shadowOf(Looper.getMainLooper()).idle();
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
