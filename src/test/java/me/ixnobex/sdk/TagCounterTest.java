package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import me.ixnobex.Host;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTagGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The counter a connected tag notifies goes up to the SDK server with the tag's sighting. */
@RunWith(RobolectricTestRunner.class)
public class TagCounterTest {

    private static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void counterNotificationIsUploadedWithTheConnectedTag() throws Exception {
        StubServers servers = new StubServers().start();
        try {
            Application app = Host.gattPhone();
            StubTagGatt tag = new StubTagGatt(MAC, -50);
            IxnobexSdk.start(app);
            GattConnectionRequest request = new GattConnectionRequest();
            request.add(new GattDeviceBasicInfo(MAC, 2, 7, 3));
            IxnobexSdk.connectGatt(app, request);
            Host.waitFor("the counter notifying", () -> tag.notifying(StubTagGatt.COUNTER));

            tag.count(70000);
            // scan cycles go by; the connected tag joins their results, which go up to the SDK server
            Host.passUntil("the tag's sighting on the SDK server", () -> sighting(servers) != null);
            Messages.Record seen = sighting(servers);
            assertEquals(70000, seen.getBeaconCounter());
            assertEquals(3, seen.major);
            assertEquals(7, seen.minor);
        } finally {
            servers.stop();
        }
    }

    private static Messages.Record sighting(StubServers servers) {
        return servers.store().sightings().stream().filter(r -> r.mac.equals(MAC)).findFirst().orElse(null);
    }
}
