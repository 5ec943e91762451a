package me.ixnobex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

import org.junit.Test;

/** The wire messages that the app server and the SDK server exchange keep every field the app reads. */
public class ProtocolRoundTripTest {

    @Test
    public void beaconListReplyKeepsBeaconsPositionsAndShares() throws Exception {
        NotiServiceProtocol.AppGetBeaconListResponse reply = new NotiServiceProtocol.AppGetBeaconListResponse();
        reply.header = new NotiServiceProtocol.AppResponseHeader();
        reply.header.status = 20;
        NotiServiceProtocol.AppBeacon own = beacon(7, "AA:BB:CC:DD:EE:01");
        NotiServiceProtocol.SharedEmail shared = new NotiServiceProtocol.SharedEmail();
        shared.email = "friend@mail.example";
        shared.sharedBeaconAccepted = 2;
        own.sharedEmails = new NotiServiceProtocol.SharedEmail[] {shared};
        NotiServiceProtocol.AppSharedBeacon fromFriend = new NotiServiceProtocol.AppSharedBeacon();
        fromFriend.beacon = beacon(8, "AA:BB:CC:DD:EE:02");
        fromFriend.ownerEmail = "owner@mail.example";
        fromFriend.accepted = true;
        reply.beacons = new NotiServiceProtocol.AppBeacon[] {own};
        reply.sharedBeacons = new NotiServiceProtocol.AppSharedBeacon[] {fromFriend};

        NotiServiceProtocol.AppGetBeaconListResponse back =
                NotiServiceProtocol.AppGetBeaconListResponse.parseFrom(MessageNano.toByteArray(reply));

        assertEquals(20, back.header.status);
        NotiServiceProtocol.AppBeacon b = back.beacons[0];
        assertEquals(7, b.getId());
        assertEquals("AA:BB:CC:DD:EE:01", b.getMac());
        assertEquals("Keys", b.getName());
        assertEquals(4, b.getType());
        assertEquals("photo", b.getPhoto());
        assertEquals(2, b.kind);
        assertTrue(b.getBattery());
        assertEquals(5L, b.getValidation());
        assertEquals(17, b.getFirmwareVersion());
        assertTrue(b.getIsWanted());
        assertEquals(100, b.getMajor());
        assertEquals(200, b.getMinor());
        assertEquals(3, b.getDeviceVersion());
        assertEquals(52.25, b.lastPosition.latitude, 0);
        assertEquals(21.0, b.lastPosition.longitude, 0);
        assertEquals(1_700_000_000_000L, b.lastPosition.gpstime);
        assertEquals(35, b.lastPosition.accuracy);
        assertEquals("friend@mail.example", b.sharedEmails[0].email);
        assertEquals(2, b.sharedEmails[0].sharedBeaconAccepted);
        assertEquals("owner@mail.example", back.sharedBeacons[0].ownerEmail);
        assertTrue(back.sharedBeacons[0].accepted);
        assertEquals("AA:BB:CC:DD:EE:02", back.sharedBeacons[0].beacon.getMac());
    }

    @Test
    public void sdkRecordBatchKeepsSightings() throws Exception {
        Messages.Record record = new Messages.Record();
        record.uuid = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
        record.mac = "AA:BB:CC:DD:EE:01";
        record.latitude = 52.25;
        record.longitude = 21.0;
        record.gpstime = 1_700_000_000_000L;
        record.accuracy = 12;
        record.rssi = -71;
        record.major = 100;
        record.minor = 200;
        record.setCounter(9).setBatteryLevel(80).setCharging(true);
        Messages.RecordBatch batch = new Messages.RecordBatch();
        batch.records = new Messages.Record[] {record};

        Messages.Record back = Messages.RecordBatch.parseFrom(MessageNano.toByteArray(batch)).records[0];

        assertEquals(record.uuid, back.uuid);
        assertEquals(record.mac, back.mac);
        assertEquals(52.25, back.latitude, 0);
        assertEquals(21.0, back.longitude, 0);
        assertEquals(record.gpstime, back.gpstime);
        assertEquals(12, back.accuracy);
        assertEquals(-71, back.rssi);
        assertEquals(100, back.major);
        assertEquals(200, back.minor);
        assertEquals(9, back.getCounter());
        assertEquals(80, back.getBatteryLevel());
        assertTrue(back.isCharging());
    }

    private static NotiServiceProtocol.AppBeacon beacon(int id, String mac) {
        NotiServiceProtocol.AppBeacon b = new NotiServiceProtocol.AppBeacon();
        b.setId(id).setMac(mac).setName("Keys").setType(4).setPhoto("photo").setBattery(true).setValidation(5)
                .setFirmwareVersion(17).setIsWanted(true).setMajor(100).setMinor(200).setDeviceVersion(3);
        b.kind = 2;
        b.lastPosition = new NotiServiceProtocol.GpsPosition();
        b.lastPosition.latitude = 52.25;
        b.lastPosition.longitude = 21.0;
        b.lastPosition.gpstime = 1_700_000_000_000L;
        b.lastPosition.accuracy = 35;
        return b;
    }
}
