package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.find.FindDeviceManager;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.stubs.StubTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A find request ends in the app's FindDeviceReceiver once the tag is ranged. */
@RunWith(RobolectricTestRunner.class)
public class FindRequestTest {

    @Test
    public void rangedTagAnswersItsFindRequestAndACancelledOneStaysQuiet() throws Exception {
        Application app = Host.phone();
        StubServers servers = new StubServers().start();
        try {
            servers.addAccount("ola@mail.example", "secret");
            StubTag keys = new StubTag("C4:7C:8D:6A:11:22", StubTag.TAG_UUID, 7, 42);
            StubTag bag = new StubTag("C4:7C:8D:6A:33:44", StubTag.TAG_UUID, 7, 43).rssi(-70);
            StubStore.Tag lost = servers.store().tag(servers.addTag("ola@mail.example", keys.mac(), StubTag.TAG_UUID, 7, 42));
            lost.wanted = true;
            SessionManager.updateUser("ola@mail.example", "secret", 1, null, true);

            IxnobexSdk.start(app);
            IxnobexSdk.findDeviceRequest(app, new BeaconToFind(keys.mac(), "Keys", null, 4, lost.id));
            IxnobexSdk.findDeviceRequest(app, new BeaconToFind(bag.mac(), "Bag", null, 1, 99));
            IxnobexSdk.findDeviceCancelRequest(app, new BeaconToFind(bag.mac(), "Bag", null, 1, 99));
            Host.runServices();

            // FindDeviceReceiver cancels the tag's find on the server.
            Host.passUntil("the find cancelled on the server", () -> !lost.wanted, keys, bag);
            List<Intent> found = new ArrayList<>();
            for (Intent i : shadowOf(app).getBroadcastIntents())
                if (FindDeviceManager.EXTRA_BUNDLE.equals(i.getAction()))
                    found.add(i);
            assertEquals(1, found.size());
            assertEquals(keys.mac(), ((BeaconToFind) found.get(0).getSerializableExtra(BeaconToFind.EXTRA)).getMac());
            assertFalse(lost.wanted);
        } finally {
            servers.stop();
        }
    }
}
