package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.ixnobex.Host;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.pairing.event.PairingEvent;
import me.ixnobex.stubs.StubTag;

import org.altbeacon.beacon.BeaconIntentProcessor;
import org.altbeacon.beacon.RssiEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In pairing mode, ranged tags come out as PairingEvents, as the app's pairing screen takes them. */
@RunWith(RobolectricTestRunner.class)
public class PairingModeTest {

    public static class Screen {
        final List<PairingEvent> pairing = new ArrayList<>();
        final AtomicInteger heard = new AtomicInteger();

        @Subscribe
        public void onPairing(PairingEvent e) {
            pairing.add(e);
        }

        @Subscribe
        public void onHeard(RssiEvent e) {
            heard.incrementAndGet();
        }
    }

    @Test
    public void tagInPairModeGivesPairFlagUntilPairModeStops() {
        Application app = Host.phone();
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        StubTag pairing = new StubTag("C4:7C:8D:6A:11:22", StubTag.PAIRING_UUID, 1, 2).rssi(-70);

        IxnobexSdk.startPairMode(app);
        Host.runServices();
        Host.passUntil("the pair flag", () -> screen.pairing.size() >= 2, pairing);
        assertEquals(PairingEvent.Type.NOTI_BEACON, screen.pairing.get(0).getType());
        assertEquals(PairingEvent.Type.PAIR_FLAG, screen.pairing.get(1).getType());
        assertEquals(pairing.mac(), screen.pairing.get(1).getBeaconList().get(0).getMacAddress());

        IxnobexSdk.stopPairMode(app);
        Host.runServices();
        int events = screen.pairing.size();
        int heard = screen.heard.get();
        // The tag is heard, and the range result is handed on once AltBeacon's processor is done.
        Host.passUntil("the tag heard after pair mode", () -> screen.heard.get() > heard && Host.service(BeaconIntentProcessor.class) == null,
                pairing);
        Host.runServices();
        assertEquals(events, screen.pairing.size());
    }
}
