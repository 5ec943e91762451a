package me.ixnobex.sdk.service.find;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.find.database.FindDatabase;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.service.find.model.BeaconToFindStore;

/**
 * Find device module
 */
public class FindDeviceManager {


    /**
     * Used as the broadcast action, so receivers must filter on this string to get found-beacon
     * notices.
     */
    public  static  final String EXTRA_BUNDLE = "me.ixnobex.sdk.service.find.FindDeviceManager";

    private BeaconToFindStore findStore;
    private Context context;
    private FindDatabase database;

    public FindDeviceManager(Context context) {
        this.context = context;
        this.findStore = new BeaconToFindStore();
        this.database = FindDatabase.getInstance(context);
    }

    public void init() {
        // Loads entries saved by earlier add calls; the store's addAll does not drop duplicate
        // MACs.
        findStore.addAll(database.getAll());
    }

    public void add(BeaconToFind b) {
        findStore.add(b);
        database.insert(b);
    }

    public void remove(BeaconToFind b) {
        findStore.remove(b);
        database.delete(b);
    }

    public void onBeaconsFound(List<IBeacon> beaconList) {
        // Nothing is being searched for, so the scan list is not walked.
        if (findStore.isEmpty()) {
            return;
        }
        for (IBeacon beacon : beaconList) {
            handleBeacon(beacon);
        }
    }

    private void handleBeacon(IBeacon b) {
        BeaconToFind findBeacon = findStore.findByBeacon(b);
        if (findBeacon == null) {
            return;
        }
        broadcastFind(findBeacon);
    }

    private void broadcastFind(BeaconToFind beacon) {
        Intent intent = new Intent(EXTRA_BUNDLE);
        // Android 8+ delivers no implicit broadcast to a manifest receiver, so it names the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(BeaconToFind.EXTRA, beacon);
        context.sendBroadcast(intent);
        // The entry is dropped from memory and the database after its broadcast, so each beacon is
        // reported once until it is added again.
        remove(beacon);
    }
}
