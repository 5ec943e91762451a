/*
 * Persists SerializableBeacon objects in the BeaconDatabase singleton as raw byte blobs tagged
 * with a CRC32 of their bytes. store hashes and inserts a whole list under one timestamp. load
 * reads at most MAX_BATCH_SIZE rows, deletes those the filter rejects, optionally deletes the
 * rest, and rebuilds beacons from the blobs. discard recomputes the same checksums to delete
 * matching rows. If the singleton could not be opened, these methods do nothing, and load and size
 * return empty results.
 */
package me.ixnobex.sdk.beacon.store;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.beacon.db.BeaconDatabase;
import me.ixnobex.sdk.beacon.filter.BeaconFilter;
import me.ixnobex.sdk.beacon.filter.DefaultBeaconFilter;
import me.ixnobex.sdk.model.SerializableBeacon;
import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.util.Logger;

public class DefaultBeaconStore implements BeaconStore<SerializableBeacon> {

    private BeaconDatabase database;
    private BeaconFilter filter = new DefaultBeaconFilter();
    public static final int MAX_BATCH_SIZE = 50;

    public DefaultBeaconStore(Context context) {
        database = BeaconDatabase.getInstance(context);
    }

    @Override
    public void store(List<SerializableBeacon> data) {
        if (database != null) {
            // One timestamp is taken for the whole call, so every item in the list shares the same
            // insert time.
            long insertTime = System.currentTimeMillis();
            List<TimedBytes> timed = new ArrayList<>();
            for (SerializableBeacon item : data) {
                byte[] bytes = item.getBytes();
                // getHash right after computeHash gives this item's checksum, because both read
                // the same shared CRC32.
                database.computeHash(bytes);
                timed.add(new TimedBytes(insertTime, database.getHash(), bytes));
            }
            database.insertAll(timed);
        }
    }

    @Override
    public List<SerializableBeacon> load(boolean andRemove) {
        List<SerializableBeacon> result = new ArrayList<>();
        if (database != null) {
            List<TimedBytes> data = database.getBatch(MAX_BATCH_SIZE);
            List<TimedBytes> rejected = filter.filter(data);
            // Rejected rows are deleted by hash, which also removes stored rows with the same
            // checksum that are outside this batch.
            if (rejected.size() > 0) {
                data.removeAll(rejected);
                database.deleteByHash(rejected);
            }

            // Rows are deleted before their blobs are parsed, so a blob that then fails to parse
            // is logged and lost.
            if (andRemove) {
                database.deleteByHash(data);
            }

            for (TimedBytes tb : data) {
                SerializableBeacon beacon = null;
                try {
                    beacon = new SerializableBeacon(tb.getBytes());
                } catch (InvalidProtocolBufferNanoException exception) {
                    Logger.logException(exception);
                } finally {
                    if (beacon != null) {
                        result.add(beacon);
                    }
                }
            }
        }
        return result;
    }

    // Returns how many rows are stored.
    @Override
    public int size() {
        // Counts by reading every row, since getBatch(0) adds no LIMIT.
        return database == null ? 0 : database.getBatch(0).size();
    }

    @Override
    public void discard(List<SerializableBeacon> batch) {
        if (database != null) {
            List<TimedBytes> beacons = new ArrayList<>(batch.size());
            for (SerializableBeacon b : batch) {
                // Recomputing the CRC32 of the same bytes reproduces the value store saved, so the
                // rows match. deleteByHash never reads the -1 insert time.
                database.computeHash(b.getBytes());
                beacons.add(new TimedBytes(-1, database.getHash(), b.getBytes()));
            }
            database.deleteByHash(beacons);
            database.toString();
        }
    }
}
