package me.ixnobex.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.events.GattEvent;
import me.ixnobex.sdk.gatt.manager.GattDatabase;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubTagGatt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IxnobexSdk.connectGatt connects tags, rings them, keeps find-me mode going and lets them go. */
@RunWith(RobolectricTestRunner.class)
public class GattConnectTest {

    private static final String KEYS = "C0:11:22:33:44:01";
    private static final String WALLET = "C0:11:22:33:44:02";
    private static final byte[] PLAY = {1};
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void on(GattEvent e) {
        events.add(e.getMac() + " " + (e.getType() == GattEvent.Type.RSSI_CHANGED ? e.getRssi() : e.getType()));
    }

    @Test
    public void connectRingsFindMeRepeatsAndPollsDisconnectAndRemoveLetGo() throws Exception {
        Application app = Host.gattPhone();
        EventBus.getDefault().register(this);
        StubTagGatt keys = new StubTagGatt(KEYS, -48);
        StubTagGatt wallet = new StubTagGatt(WALLET, -52);

        // a tag of version 2 connects on CONNECT and plays its melody
        request(app, KEYS, 2, GattRequestType.CONNECT, GattReadWriteAction.PLAY_SOUND);
        Host.waitFor("the first ring", () -> keys.melodyWrites().size() == 1 && events.contains(KEYS + " CONNECTED"));
        assertArrayEquals(PLAY, keys.melodyWrites().get(0));

        // an older tag connects only in find-me mode: it rings and its signal is read every 600 ms
        request(app, WALLET, 1, GattRequestType.CONNECT_IN_FIND_ME_MODE, GattReadWriteAction.PLAY_SOUND);
        Host.waitFor("the older tag's ring and signal", () -> wallet.melodyWrites().size() == 1 && events.contains(WALLET + " -52"));
        wallet.setRssi(-70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.waitFor("the new signal", () -> events.contains(WALLET + " -70"));
        // and its melody is played again 15 s after the last one
        Host.waitFor("the second ring", () -> wallet.melodyWrites().size() == 2);
        assertArrayEquals(PLAY, wallet.melodyWrites().get(1));

        // DISCONNECT lets the older tag go and tells the app; the tag stays registered
        request(app, WALLET, 1, GattRequestType.DISCONNECT, GattReadWriteAction.NONE);
        Host.waitFor("the disconnection", () -> events.contains(WALLET + " DISCONNECTED"));
        assertEquals(0, wallet.connections());
        assertEquals(1, registered(app, WALLET));

        // REMOVE hangs up on the tag and forgets it, without a DISCONNECTED event
        request(app, KEYS, 2, GattRequestType.REMOVE, GattReadWriteAction.NONE);
        Host.waitFor("the hang-up", () -> keys.connections() == 0);
        keys.quiet();
        Host.runServices();
        assertFalse(events.contains(KEYS + " DISCONNECTED"));
        assertEquals(0, registered(app, KEYS));
    }

    private static void request(Application app, String mac, int version, GattRequestType type, GattReadWriteAction action) {
        GattDeviceBasicInfo info = new GattDeviceBasicInfo(mac, version, 7, 3, type);
        info.setGattAction(action);
        GattConnectionRequest request = new GattConnectionRequest();
        request.add(info);
        IxnobexSdk.connectGatt(app, request);
    }

    private static long registered(Application app, String mac) {
        return DatabaseUtils.queryNumEntries(GattDatabase.getInstance(app).getReadableDatabase(),
                GattDatabase.TABLE_NAME, GattDatabase.COLUMN_MAC + " = ?", new String[]{mac});
    }
}
