package me.ixnobex.ops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.stubs.StubTagGatt;
import me.ixnobex.ui.activities.device.edit.DeviceEditActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.pair.PairDeviceActivity;
import me.ixnobex.ui.activities.device.pair.chooseitem.ChooseItemActivity;
import me.ixnobex.ui.activities.device.pair.chosedevice.ChooseDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pairing a new tag from the list's "+". */
@RunWith(RobolectricTestRunner.class)
public class PairTagTest {

    /** The UUID of a second-generation tag (Play) in pairing mode that asks for a voucher (NearbyBeaconFilter). */
    private static final String VOUCHER_PAIRING_UUID = "6e6f7469-4f6e-655f-6275-745f66000000";
    private static final String KEYS = "C4:7C:8D:6A:11:22";

    @Test
    public void newTagIsPairedWithAVoucherAndOpensTheEditScreen() throws Exception {
        Application app = Host.phone();
        StubServers servers = new StubServers().start();
        try {
            servers.addTag(Host.EMAIL, "C4:7C:8D:6A:33:44", StubTag.TAG_UUID, 7, 43);
            StubTag keys = new StubTag(KEYS, VOUCHER_PAIRING_UUID, 7, 42).rssi(-50);

            DeviceListActivity list = Host.launchSignedIn(servers);
            Host.tap(list, R.id.fab);
            ChooseDeviceActivity chooseDevice = Host.next(ChooseDeviceActivity.class);
            ViewGroup devices = (ViewGroup) ((ViewGroup) chooseDevice.findViewById(android.R.id.content)).getChildAt(0);
            Host.tap(devices.getChildAt(2));
            ChooseItemActivity chooseItem = Host.next(ChooseItemActivity.class);
            GridView items = chooseItem.findViewById(R.id.gridItems);
            items.performItemClick(items.getChildAt(2), 2, 2);
            PairDeviceActivity pair = Host.next(PairDeviceActivity.class);

            // the tag in pairing mode asks for a voucher; Bluetooth goes off and on again meanwhile
            String voucherTitle = app.getString(R.string.pairing_voucher_title);
            Host.waitFor("the voucher request", () -> title(pair).equals(voucherTitle), keys);
            bluetooth(app, false);
            Host.waitFor("the voucher request to go with Bluetooth", () -> !title(pair).equals(voucherTitle), keys);
            bluetooth(app, true);
            Host.waitFor("the voucher request again", () -> title(pair).equals(voucherTitle), keys);
            // the server refuses a voucher it does not know
            type(pair.findViewById(R.id.edittextVoucher), "123456789");
            assertEquals("123-456-789", text(pair, R.id.edittextVoucher));
            Host.tap(pair, R.id.buttonAddVoucher);
            Host.waitFor("the invalid voucher", () -> title(pair).equals(app.getString(R.string.pairing_voucher_invalid)), keys);
            assertEquals(null, servers.store().tagByMac(KEYS));

            // try again with the voucher that came with the tag
            servers.seedVoucher("987654321");
            Host.tap(pair, R.id.buttonTryAgain);
            Host.waitFor("the voucher request again", () -> title(pair).equals(voucherTitle), keys);
            StubTagGatt keysGatt = new StubTagGatt(KEYS, -50);
            ((EditText) pair.findViewById(R.id.edittextVoucher)).setText("");
            type(pair.findViewById(R.id.edittextVoucher), "987654321");
            Host.tap(pair, R.id.buttonAddVoucher);
            Host.waitFor("the pairing screen to close", pair::isFinishing, keys);
            StubStore.Tag paired = servers.store().tagByMac(KEYS);
            assertEquals(BeaconType.KEYS.getValue(), paired.type);
            assertEquals("987654321", paired.voucher);
            // the app connects to the new tag and opens its edit screen
            Host.waitFor("the connection to the new tag", () -> keysGatt.connections() > 0, keys);
            DeviceEditActivity edit = Host.next(DeviceEditActivity.class);
            Beacon shown = (Beacon) edit.getIntent().getSerializableExtra(Beacon.EXTRA_NAME);
            assertEquals(KEYS, shown.getMac());
            assertEquals(paired.id, shown.getId());
        } finally {
            servers.stop();
        }
    }

    /** Bluetooth is switched off or on, and Android tells the app. */
    private static void bluetooth(Application app, boolean on) {
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    /** Types the digits one by one, as the keyboard does. */
    private static void type(EditText field, String digits) {
        for (char digit : digits.toCharArray()) {
            field.append(String.valueOf(digit));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String title(Activity pair) {
        return text(pair, R.id.textViewInstructionTitle);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
