package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import me.ixnobex.Host;
import me.ixnobex.sdk.beacon.store.DefaultBeaconStore;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ranged tag's sighting goes to the SDK server with the phone's location and cell. */
@RunWith(RobolectricTestRunner.class)
public class SightingsTest {

    @Test
    public void sightingWithLocationAndCellIsKeptWhileTheServerIsDownAndSentAfterAnEmptyScan() throws Exception {
        Application app = Host.phone();
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(1201, 50123);
        shadowOf(phone).setCellLocation(cell);
        StubTag tag = new StubTag("C4:7C:8D:6A:11:22", StubTag.TAG_UUID, 7, 42).rssi(-61);

        IxnobexSdk.start(app);
        Host.runServices();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.2297);
        fix.setLongitude(21.0122);
        fix.setAccuracy(25);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // The tag stays in range until the sighting has its location and waits for the cell.
        Host.passUntil("the cell listener", () -> shadowOf(phone).getListener() != null, tag);
        shadowOf(phone).setSignalStrength(new SignalStrength());
        DefaultBeaconStore store = new DefaultBeaconStore(app);
        Host.waitFor("the sighting stored", () -> store.size() == 1);

        StubServers servers = new StubServers(-1, StubServers.SDK_PORT, -1, -1).start();
        try {
            Host.passUntil("the sighting on the server", () -> servers.store().sightings().size() == 1);
            Messages.Record seen = servers.store().sightings().get(0);
            assertEquals(StubTag.TAG_UUID, seen.uuid);
            assertEquals(tag.mac(), seen.mac);
            assertEquals(7, seen.major);
            assertEquals(42, seen.minor);
            assertEquals(-61, seen.rssi);
            assertEquals(52.2297, seen.latitude, 1e-9);
            assertEquals(21.0122, seen.longitude, 1e-9);
            assertEquals(50123, seen.version.major);
            assertEquals(1201, seen.version.minor);
            Host.waitFor("the store emptied", () -> store.size() == 0);
        } finally {
            servers.stop();
        }
    }
}
