package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ixnobex.sdk.beacon.db.PartUDatabase;
import me.ixnobex.sdk.beacon.processor.pairing.FilteredBeaconProcessor;
import me.ixnobex.sdk.filter.BeaconRegionManager;
import me.ixnobex.sdk.model.BeaconList;
import me.ixnobex.sdk.model.BeaconModel;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.stubs.StubTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tag whitelist, one tag per MAC, and the signal floors of pairing and nearby tags. */
@RunWith(RobolectricTestRunner.class)
public class TagFilterTest {

    private static final String PARTNER = "a1b2c3d4-0000-4000-8000-000000000001";
    private static final String NEARBY = "6e6f7469-4f6e-655f-7061-69725f660000";

    @Test
    public void whitelistComesFromTheSdkOrThePartnerSyncAndKeepsOneTagPerMac() {
        Application app = RuntimeEnvironment.getApplication();
        FilteredBeaconProcessor filter = new FilteredBeaconProcessor(app);

        // Without partner data the SDK's own UUIDs pass; others fail KeyValidator.
        BeaconList own = filter.process(list(tag(StubTag.TAG_UUID, "01", -60), tag(PARTNER, "02", -60),
                tag(StubTag.TAG_UUID, "03", -60), tag(StubTag.PAIRING_UUID, "03", -60)));
        assertEquals(Arrays.asList("01", "03"), macs(own.getBeacons()));
        assertEquals(StubTag.TAG_UUID, own.getBeacons().get(1).getUUID());
        assertTrue(own.isCombinable());

        // The partner sync's "Ixnobex" group replaces that list; per MAC a partner UUID wins.
        storePartnerGroups(group("Ixnobex", false, StubTag.TAG_UUID, PARTNER), group("Acme", true, StubTag.PAIRING_UUID));
        BeaconList partner = filter.process(list(tag(StubTag.TAG_UUID, "01", -60), tag(PARTNER, "01", -60),
                tag(StubTag.PAIRING_UUID, "02", -60)));
        assertEquals(Arrays.asList("01"), macs(partner.getBeacons()));
        assertEquals(PARTNER, partner.getBeacons().get(0).getUUID());
        assertFalse(partner.isCombinable());

        // Pairing tags count above -80 dBm, nearby ones above -65 dBm.
        List<IBeacon> near = list(tag(StubTag.PAIRING_UUID, "10", -79), tag(StubTag.PAIRING_UUID, "11", -80),
                tag(NEARBY, "12", -64), tag(NEARBY, "13", -65));
        assertEquals(Arrays.asList("10"), macs(filter.filterPairingPrimary(near)));
        assertEquals(Arrays.asList("12"), macs(filter.filterNearbyPrimary(near)));
    }

    private static void storePartnerGroups(Messages.Group... groups) {
        Application app = RuntimeEnvironment.getApplication();
        Messages.Profile profile = new Messages.Profile();
        profile.groups = groups;
        byte[] bytes = MessageNano.toByteArray(profile);
        PartUDatabase db = PartUDatabase.getInstance(app);
        db.insert(new TimedBytes(System.currentTimeMillis(), db.computeHash(bytes), bytes));
        BeaconRegionManager.init(app);
    }

    private static Messages.Group group(String name, boolean visible, String... uuids) {
        Messages.Group g = new Messages.Group();
        g.setName(name);
        g.setVisible(visible);
        g.beacons = new Messages.Beacon[uuids.length];
        for (int i = 0; i < uuids.length; i++) {
            g.beacons[i] = new Messages.Beacon();
            g.beacons[i].uuid = uuids[i];
        }
        return g;
    }

    private static IBeacon tag(String uuid, String macEnd, int rssi) {
        return new BeaconModel(uuid, "C4:7C:8D:6A:11:" + macEnd, rssi, 1, 1, -59, false);
    }

    private static List<IBeacon> list(IBeacon... beacons) {
        return new ArrayList<>(Arrays.asList(beacons));
    }

    private static List<String> macs(List<IBeacon> beacons) {
        List<String> macs = new ArrayList<>();
        for (IBeacon b : beacons)
            macs.add(b.getMacAddress().substring(15));
        return macs;
    }
}
