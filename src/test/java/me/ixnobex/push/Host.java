package me.ixnobex.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.ixnobex.services.network.NetworkService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** What Android does while a test waits: time passes, the main looper runs, NetworkService gets the intents it was started with. */
final class Host {

    /** Started services other than NetworkService, in order. */
    static final List<Intent> started = new ArrayList<>();
    private static ServiceController<NetworkService> network;

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the clock moves with real time, so delayed messages (on background loopers too) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (!NetworkService.class.getName().equals(intent.getComponent().getClassName()))
                    started.add(intent);
                else if (network == null)
                    network = Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
                else
                    network.withIntent(intent).startCommand(0, 1);
            }
            Thread.sleep(20);
        }
    }
}
