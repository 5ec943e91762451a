// Stand-in for a tracker tag's GATT server, answering through Robolectric's Bluetooth shadows
// (ShadowBluetoothDevice's connection interceptor, ShadowBluetoothGatt). Each app connection to the
// tag's MAC comes up connected and discovers the services that the SDK uses:
// 00001523-1212-efde-1523-785feabcd123 with the melody (1525, writable; the write is answered with
// the written value, as the tag echoes it) and the button (1524, notify), and
// 955a1523-0fe2-f5aa-a094-84b8d4f3e8ad with the counter (955a1531, notify, UINT32 LE); and the
// Nordic legacy DFU service 00001530-… (control point 1531, packet 1532). CCCD writes switch a
// connection's notifications; pressButton / count notify the connections that switched them on.
// Remote RSSI reads answer with the tag's signal. The DFU control point answers the legacy DFU
// protocol's session for an application image: start (answered once the image sizes came on the
// packet characteristic), receive image (the bytes on the packet characteristic, answered once the
// announced size came), validate (the image has that size), activate and reset (the tag keeps the
// image and drops its connections); any other op code (init packet, receipt notifications, reset)
// is answered "not supported", which ends the library's session with an error. As over the air, each answer reaches the app's callback one connection interval
// (30 ms, Android's balanced interval) after the call, in order, on a thread of its own (the shadows
// would call back at once, inside the app's call, before the app waits for the answer).
package me.ixnobex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class StubTagGatt {

    public static final UUID SOUND_SERVICE = UUID.fromString("00001523-1212-efde-1523-785feabcd123");
    public static final UUID BUTTON = UUID.fromString("00001524-1212-efde-1523-785feabcd123");
    public static final UUID MELODY = UUID.fromString("00001525-1212-efde-1523-785feabcd123");
    public static final UUID CONFIG_SERVICE = UUID.fromString("955a1523-0fe2-f5aa-a094-84b8d4f3e8ad");
    public static final UUID COUNTER = UUID.fromString("955a1531-0fe2-f5aa-a094-84b8d4f3e8ad");
    public static final UUID DFU_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public static final UUID DFU_CONTROL_POINT = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    public static final UUID DFU_PACKET = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private volatile int rssi;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final List<byte[]> melodyWrites = new ArrayList<>();
    private byte[] firmware;
    private final ExecutorService air = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tag air");
        t.setDaemon(true);
        return t;
    });

    /** The tag at mac, in range with the given signal: connections to it reach this tag. */
    public StubTagGatt(String mac, int rssi) {
        this.mac = mac;
        this.rssi = rssi;
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
                .setGattConnectionInterceptor(gatt -> new Connection(gatt));
    }

    /** The user presses the tag's button. */
    public void pressButton() {
        notify(BUTTON, new byte[]{1});
    }

    /** The tag's counter changes to value (sent as UINT32 little-endian). */
    public void count(int value) {
        notify(COUNTER, new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    /** The tag's signal as the phone hears it. */
    public void setRssi(int value) {
        rssi = value;
        for (Connection c : connections)
            shadowOf(c.gatt).setRssi(value);
    }

    /** The values written to the melody characteristic, oldest first. */
    public synchronized List<byte[]> melodyWrites() {
        return new ArrayList<>(melodyWrites);
    }

    /** The firmware image the tag took from a DFU session (received, validated, activated), or null. */
    public synchronized byte[] firmware() {
        return firmware;
    }

    /** How many connections to the tag are up. */
    public int connections() {
        return connections.size();
    }

    /** Whether some connection has switched on the notifications of characteristic uuid. */
    public boolean notifying(UUID uuid) {
        for (Connection c : connections)
            if (c.notifying(uuid))
                return true;
        return false;
    }

    /** The tag goes out of range or restarts: its connections drop. */
    public void disconnect() {
        for (Connection c : connections)
            c.drop();
    }

    /** Returns once the answers given so far have reached the app. */
    public void quiet() throws Exception {
        air.submit(() -> { }).get();
    }

    private void notify(UUID uuid, byte[] value) {
        for (Connection c : connections)
            c.notify(uuid, value);
    }

    /** Hands an answer to the app one connection interval from now, after those before it. */
    private void later(Runnable answer) {
        air.execute(() -> {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
            answer.run();
        });
    }

    /** One app's connection: its own view of the tag's services, CCCDs and DFU session. */
    private class Connection extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
        // legacy DFU session: the op code whose data the packet characteristic takes next
        int expecting, imageSize;
        final ByteArrayOutputStream image = new ByteArrayOutputStream();

        Connection(BluetoothGatt gatt) {
            this.gatt = gatt;
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            shadow.addDiscoverableService(service(SOUND_SERVICE,
                    characteristic(MELODY, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE),
                    characteristic(BUTTON, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
            shadow.addDiscoverableService(service(CONFIG_SERVICE,
                    characteristic(COUNTER, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
            shadow.addDiscoverableService(service(DFU_SERVICE,
                    characteristic(DFU_CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                    characteristic(DFU_PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)));
            for (BluetoothGattCharacteristic c : characteristics)
                if (c.getDescriptor(CCCD) != null)
                    shadow.allowCharacteristicNotification(c);
            shadow.setRssi(rssi);
            shadow.setGattCallback(this);
            connections.add(this);
            shadow.notifyConnection(mac);
        }

        BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... cs) {
            BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (BluetoothGattCharacteristic c : cs)
                s.addCharacteristic(c);
            return s;
        }

        BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            characteristics.add(c);
            return c;
        }

        BluetoothGattCharacteristic find(UUID uuid) {
            for (BluetoothGattCharacteristic c : characteristics)
                if (c.getUuid().equals(uuid))
                    return c;
            return null;
        }

        boolean notifying(UUID uuid) {
            return Arrays.equals(find(uuid).getDescriptor(CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        void notify(UUID uuid, byte[] value) {
            if (notifying(uuid))
                send(find(uuid), value);
        }

        void send(BluetoothGattCharacteristic c, byte[] value) {
            later(() -> {
                c.setValue(value);
                app.onCharacteristicChanged(gatt, c);
            });
        }

        void drop() {
            shadowOf(gatt).notifyDisconnection(mac);
        }

        // ---- the shadow's callbacks, handed on to the app

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED)
                connections.remove(this);
            later(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            later(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            if (c.getUuid().equals(MELODY))
                synchronized (StubTagGatt.this) {
                    melodyWrites.add(value);
                }
            later(() -> app.onCharacteristicWrite(g, c, status));
            if (c.getUuid().equals(DFU_CONTROL_POINT))
                onControlPoint(value);
            else if (c.getUuid().equals(DFU_PACKET))
                onPacket(value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int value, int status) {
            later(() -> app.onReadRemoteRssi(g, value, status));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            later(() -> app.onReliableWriteCompleted(g, status));
        }

        // ---- the legacy DFU protocol

        void onControlPoint(byte[] v) {
            switch (v[0]) {
                case 0x01: // start DFU; the image sizes follow on the packet characteristic
                    expecting = 0x01;
                    break;
                case 0x03: // receive firmware image
                    image.reset();
                    expecting = 0x03;
                    break;
                case 0x04: // validate
                    respond(0x04, image.size() == imageSize ? 1 : 5);
                    break;
                case 0x05: // activate and reset
                    synchronized (StubTagGatt.this) {
                        firmware = image.toByteArray();
                    }
                    disconnect();
                    break;
                default:
                    respond(v[0], 3);
            }
        }

        void onPacket(byte[] v) {
            if (expecting == 0x01) {
                // soft device, bootloader and application sizes, UINT32 LE each
                imageSize = 0;
                for (int i = 0; i + 3 < v.length; i += 4)
                    imageSize += (v[i] & 0xFF) | (v[i + 1] & 0xFF) << 8 | (v[i + 2] & 0xFF) << 16 | (v[i + 3] & 0xFF) << 24;
                expecting = 0;
                respond(0x01, 1);
            } else if (expecting == 0x03) {
                image.write(v, 0, v.length);
                int received = image.size();
                if (received >= imageSize) {
                    expecting = 0;
                    respond(0x03, received == imageSize ? 1 : 4);
                }
            }
        }

        /** A response notification on the control point: 10, the request's op code, the status. */
        void respond(int opCode, int status) {
            send(find(DFU_CONTROL_POINT), new byte[]{0x10, (byte) opCode, (byte) status});
        }
    }
}
