// Stand-in for a tracker tag's Bluetooth LE advertising: an iBeacon advertisement (flags, then
// manufacturer data 4C 00 | 02 15 | UUID | major | minor | measured power) that reaches the BLE scans
// the phone is running, through Robolectric's BluetoothLeScanner shadow, as the radio would hand it
// over. The AltBeacon library parses it with the app's layout. The tag's GATT side is StubTagGatt.
package me.ixnobex.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class StubTag {

    /** A tag UUID of the SDK's own whitelist (BeaconFilterFactory). */
    public static final String TAG_UUID = "6e6f7469-4f6e-6500-0000-000000000000";
    /** The UUID a tag in pairing mode advertises (PairingBeaconFilter). */
    public static final String PAIRING_UUID = "6e6f7469-4f6e-655f-7061-697200000000";

    private static final int APPLE = 0x004C;

    private final String mac;
    private final UUID uuid;
    private final int major;
    private final int minor;
    private final int measuredPower = -59;
    private int rssi = -60;

    public StubTag(String mac, String uuid, int major, int minor) {
        this.mac = mac;
        this.uuid = UUID.fromString(uuid);
        this.major = major;
        this.minor = minor;
    }

    public String mac() {
        return mac;
    }

    /** The advertising data the tag sends: flags, then the iBeacon manufacturer data. */
    private byte[] advertisement() {
        ByteBuffer b = ByteBuffer.allocate(30);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        b.put((byte) 26).put((byte) 0xFF).put((byte) (APPLE & 0xFF)).put((byte) (APPLE >> 8));
        b.put((byte) 0x02).put((byte) 0x15);
        b.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        b.putShort((short) major).putShort((short) minor).put((byte) measuredPower);
        return b.array();
    }

    /** The signal strength the phone receives the tag at. */
    public StubTag rssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /**
     * One advertisement, heard by every scan that the phone runs now and whose filters let it
     * through (a tag in range sends one about every second). Returns how many scans heard it.
     */
    public int advertise() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication()
                .getSystemService(BluetoothManager.class).getAdapter();
        ShadowBluetoothLeScanner radio = Shadow.extract(adapter.getBluetoothLeScanner());
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(advertisement()),
                rssi, SystemClock.elapsedRealtimeNanos());
        int heard = 0;
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(radio.getActiveScans())) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && passes(scan, result)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                heard++;
            }
        }
        return heard;
    }

    private static boolean passes(ShadowBluetoothLeScanner.ScanParams scan, ScanResult result) {
        if (scan.scanFilters().isEmpty())
            return true;
        for (ScanFilter f : scan.scanFilters())
            if (f.matches(result))
                return true;
        return false;
    }
}
