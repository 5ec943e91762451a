package me.ixnobex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTagGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the counter a connected tag notifies goes up to the SDK server with the tag's sighting. */
@RunWith(RobolectricTestRunner.class)
public class TagCounterTest {

    private static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void counterNotificationIsUploadedWithTheConnectedTag() throws Exception {
        StubServers servers = new StubServers().start();
        try {
            Application app = GattHost.phone();
            StubTagGatt tag = new StubTagGatt(MAC, -50);
            IxnobexSdk.start(app);
            GattConnectionRequest request = new GattConnectionRequest();
            request.add(new GattDeviceBasicInfo(MAC, 2, 7, 3));
            IxnobexSdk.connectGatt(app, request);
            GattHost.await(() -> tag.notifying(StubTagGatt.COUNTER));

            tag.count(70000);
            // scan cycles go by; the connected tag joins each one's results
            GattHost.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                for (Messages.Record r : servers.store().sightings())
                    if (r.mac.equals(MAC) && r.getBeaconCounter() == 70000 && r.major == 3 && r.minor == 7)
                        return true;
                return false;
            });
        } finally {
            servers.stop();
        }
    }
}
