/*
 * Holds the partner region groups loaded from the local database and answers membership questions
 * about them. The regions are static, so init and the private constructor both reload them, and
 * the singleton from getInstance sees any later init. The group named DEFAULT_GROUP_NAME is the
 * default region. If it is absent or nothing was loaded, a scan filter from BeaconFilterFactory is
 * used instead, and getOtherRegions returns every other group. containsUuid checks the UUID alone
 * against the default region, while matchesRegion requires the UUID, major and minor to match one
 * entry.
 */
package me.ixnobex.sdk.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.proto.PartnersBeaconsResponse;
import me.ixnobex.sdk.beacon.db.PartUDatabase;

public class BeaconRegionManager {

    private static PartUDatabase database;
    private static PartnersBeaconsResponse regions;
    private static final String DEFAULT_GROUP_NAME = "Ixnobex";

    private static BeaconRegionManager instance;

    public static BeaconRegionManager getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconRegionManager(context);
        }
        return instance;
    }

    public static void init(Context context) {
        database = PartUDatabase.getInstance(context);
        regions = database.getParsedFirst();
    }

    private BeaconRegionManager(Context context) {
        database = PartUDatabase.getInstance(context);
        regions = database.getParsedFirst();
    }

    protected Messages.Group getDefaultRegion() {
        if (regions != null) {
            Messages.Group scanFilter = BeaconFilterFactory.buildScanFilter();

            for (Messages.Group r : regions.getPartners()) {
                if (DEFAULT_GROUP_NAME.equals(r.getName())) {
                    return r;
                }
            }


            // No partner group carried the default name, so the scan filter built above is
            // returned.
            return scanFilter;
        } else {
            return BeaconFilterFactory.buildScanFilter();
        }
    }

    public List<Messages.Group> getOtherRegions() {
        List<Messages.Group> res = new ArrayList<>();
        if (regions != null) {
            for (Messages.Group r : regions.getPartners()) {
                if (!r.getName().equals(DEFAULT_GROUP_NAME)) {
                    res.add(r);
                }
            }
        }

        return res;
    }

    /**
     * Rebuilds the default region on every call, so the answer follows the current regions; UUIDs
     * are compared case-sensitively.
     */
    public boolean containsUuid(String uuid) {
        Messages.Group def = getDefaultRegion();
        boolean contains = false;
        for (Messages.Beacon b2 : def.beacons) {
            if (b2.uuid.equals(uuid)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public boolean isDefaultRegionEnabled() {
        return getDefaultRegion().isVisible();
    }

    /**
     * Example: a beacon with a matching UUID and major but a different minor is not in the region.
     */
    public boolean matchesRegion(IBeacon b, Messages.Group region) {
        boolean contains = false;
        for (Messages.Beacon b2 : region.beacons) {
            if (b.getUUID().equals(b2.uuid) && b.getMinor() == b2.minor && b.getMajor() == b2.major) {
                contains = true;
                break;
            }
        }
        return contains;
    }
}
