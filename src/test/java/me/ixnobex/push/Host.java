package me.ixnobex.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.ixnobex.services.network.NetworkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What Android does while a test waits: time passes, the main looper runs, and the hosted services
 * (NetworkService and those a test adds) are created once and get the intents they are started with.
 */
final class Host {

    /** Started services that are not hosted, in order. */
    static final List<Intent> started = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application app;

    static void host(Class<? extends Service> cls) {
        reset();
        services.putIfAbsent(cls.getName(), null);
    }

    static Service service(Class<? extends Service> cls) {
        return services.get(cls.getName()).get();
    }

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        reset();
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the clock moves with real time, so delayed messages (on background loopers too) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // a bind of an implicit intent (the library's, to the app's own service) names no component
                String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
                if (!services.containsKey(name))
                    started.add(intent);
                else if (services.get(name) == null)
                    services.put(name, start(intent).create().startCommand(0, 1));
                else
                    services.get(name).withIntent(intent).startCommand(0, 1);
            }
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> start(Intent intent) {
        try {
            return Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new test has a new application: nothing of the last one is running. */
    private static void reset() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            started.clear();
            services.clear();
            services.put(NetworkService.class.getName(), null);
        }
    }
}
