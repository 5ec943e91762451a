package me.ixnobex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.events.GattEvent;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubTagGatt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: IxnobexSdk.connectGatt connects tags, rings them, keeps find-me mode going and lets them go. */
@RunWith(RobolectricTestRunner.class)
public class GattConnectTest {

    private static final byte[] PLAY = {1};
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void on(GattEvent e) {
        events.add(e.getMac() + " " + (e.getType() == GattEvent.Type.RSSI_CHANGED ? e.getRssi() : e.getType()));
    }

    @Test
    public void connectRingsFindMeRepeatsAndPollsDisconnectAndRemoveLetGo() throws Exception {
        Application app = GattHost.phone();
        EventBus.getDefault().register(this);
        StubTagGatt keys = new StubTagGatt("C0:11:22:33:44:01", -48);
        StubTagGatt wallet = new StubTagGatt("C0:11:22:33:44:02", -52);

        // a tag of version 2 connects on CONNECT and plays its melody
        request(app, "C0:11:22:33:44:01", 2, GattRequestType.CONNECT);
        GattHost.await(() -> keys.melodyWrites().size() == 1);
        assertArrayEquals(PLAY, keys.melodyWrites().get(0));
        GattHost.await(() -> events.contains("C0:11:22:33:44:01 CONNECTED"));

        // an older tag connects only in find-me mode: it rings, its signal is read every 600 ms
        request(app, "C0:11:22:33:44:02", 1, GattRequestType.CONNECT_IN_FIND_ME_MODE);
        GattHost.await(() -> wallet.melodyWrites().size() == 1 && events.contains("C0:11:22:33:44:02 -52"));
        wallet.setRssi(-70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        GattHost.await(() -> events.contains("C0:11:22:33:44:02 -70"));
        // and the melody is played again 15 s after the last one
        GattHost.await(() -> wallet.melodyWrites().size() == 2);
        assertArrayEquals(PLAY, wallet.melodyWrites().get(1));

        // DISCONNECT lets the older tag go and tells the app
        request(app, "C0:11:22:33:44:02", 1, GattRequestType.DISCONNECT);
        GattHost.await(() -> events.contains("C0:11:22:33:44:02 DISCONNECTED"));
        assertEquals(0, wallet.connections());

        // REMOVE hangs up on the tag and forgets it, without a DISCONNECTED event
        request(app, "C0:11:22:33:44:01", 2, GattRequestType.REMOVE);
        GattHost.await(() -> keys.connections() == 0);
        GattHost.runServices();
        assertFalse(events.contains("C0:11:22:33:44:01 DISCONNECTED"));
    }

    private static void request(Application app, String mac, int version, GattRequestType type) {
        GattDeviceBasicInfo info = new GattDeviceBasicInfo(mac, version, 7, 3, type);
        info.setGattAction(type == GattRequestType.REMOVE || type == GattRequestType.DISCONNECT
                ? GattReadWriteAction.NONE : GattReadWriteAction.PLAY_SOUND);
        GattConnectionRequest request = new GattConnectionRequest();
        request.add(info);
        IxnobexSdk.connectGatt(app, request);
    }
}
