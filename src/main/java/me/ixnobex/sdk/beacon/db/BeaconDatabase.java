/*
 * Stores byte blobs in one SQLite table, bdata, each with an auto-incremented row id, a Hash
 * number and an insert time. Access goes through a lazily created singleton that opens the
 * writable database in its constructor. Writes go through insert, which insertAll wraps in one
 * outer transaction, and reads go through getBatch, on which getFirst builds. Deletes match rows
 * on the Hash column, and a shared CRC32 behind computeHash and getHash gives callers the value to
 * store there. Most data methods catch and log exceptions, so callers see nothing inserted, an
 * empty list, null or a zero count rather than an exception.
 */
package me.ixnobex.sdk.beacon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.util.Logger;

public class BeaconDatabase extends SQLiteOpenHelper {

    public static final int DB_VERSION = 3;
    public static final String DB_NAME = "bec.db";
    /**
     * Holds only the BeaconDatabase built by getInstance; subclasses keep their own separate
     * instance fields.
     */
    private static BeaconDatabase instance;

    public static final String TABLE_NAME = "bdata";
    public static final String COLUMN_INSERT_TIME = "InsertTime";
    public static final String COLUMN_ROW_ID = "RowId";
    public static final String COLUMN_HASH = "Hash";
    public static final String COLUMN_MODEL = "Model";

    private SQLiteDatabase database;
    /**
     * Shared checksum state: getHash reports whatever the last computeHash call left in it.
     */
    private CRC32 crc;

    private BeaconDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        crc = new CRC32();
        database = this.getWritableDatabase();
    }

    /**
     * Lets subclasses reuse this table layout and all the data methods in a different database
     * file with its own version number.
     */
    protected BeaconDatabase(Context context, String dbname, int dbversion) {
        super(context, dbname, null, dbversion);
        crc = new CRC32();
        database = this.getWritableDatabase();
    }

    /**
     * The context matters only on the call that actually builds the helper. If construction
     * throws, null is returned and the next call tries again.
     */
    public static BeaconDatabase getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new BeaconDatabase(context);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return instance;
    }


    /**
     * The Hash column is a SQLite INTEGER, which holds 64-bit values, so a CRC32 result (0 to
     * 4294967295) fits without loss.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.log("BecDataBase - onCreate()");
        try {
            sqLiteDatabase
                    .execSQL(
                            "CREATE TABLE "
                                    + TABLE_NAME
                                    + " ( "
                                    + COLUMN_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, "
                                    + COLUMN_HASH + " INTEGER, "
                                    + COLUMN_INSERT_TIME + " INTEGER, "
                                    + COLUMN_MODEL + " BLOB "
                                    + ") ");
        } catch (SQLException exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Any version change drops the table and recreates it empty, so every stored row is lost on
     * upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVersion) {
        try {
            Logger.log("BecDataBase - onCreate()");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        } catch (SQLException exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Each insert opens a nested transaction inside this outer one, so the rows are committed
     * together when the outer transaction ends successfully. An empty list commits an empty
     * transaction.
     */
    public void insertAll(List<TimedBytes> data) {
        try {
            try {
                database.beginTransaction();
                for (TimedBytes item : data) {
                    insert(item);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void insert(TimedBytes tb) {
        try {
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                // The Hash column gets the item's getLastSeen value; deleteByHash reads the same
                // getter when matching rows.
                values.put(COLUMN_INSERT_TIME, tb.getFirstSeen());
                values.put(COLUMN_HASH, tb.getLastSeen());
                values.put(COLUMN_MODEL, tb.getBytes());
                database.insert(TABLE_NAME, "", values);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns null both for an empty table and when getBatch failed and returned its empty list.
     */
    public TimedBytes getFirst() {
        List<TimedBytes> batch = getBatch(1);
        return batch.size() > 0 ? batch.get(0) : null;
    }

    public List<TimedBytes> getBatch(int limit) {
        String sql;
        List<TimedBytes> beacons = new ArrayList<>();
        // A limit of zero or less drops the LIMIT clause: getBatch(50) appends " LIMIT 50", while
        // getBatch(0) reads the whole table. There is no ORDER BY, so which rows come back is left
        // to SQLite.
        if (limit > 0) {
            sql = "SELECT " + COLUMN_INSERT_TIME + " , " + COLUMN_HASH + " , " + COLUMN_MODEL + " , " + COLUMN_ROW_ID + " FROM " + TABLE_NAME + " LIMIT " + limit;
        } else {
            sql = "SELECT " + COLUMN_INSERT_TIME + " , " + COLUMN_HASH + " , " + COLUMN_MODEL + " , " + COLUMN_ROW_ID + " FROM " + TABLE_NAME;
        }
        try {
            Cursor cursor = database.rawQuery(sql, null);
            try {
                database.beginTransaction();
                if (cursor != null && cursor.getCount() > 0) {
                    boolean hasMore = cursor.moveToFirst();
                    if (!hasMore) {
                        cursor.close();
                        return beacons;
                    }
                    TimedBytes timed;
                    while (hasMore) {
                        // Column positions follow the SELECT list, so 0 is InsertTime, 1 is Hash
                        // and 2 is the blob; Hash becomes the second TimedBytes constructor
                        // argument.
                        long insertTime = cursor.getLong(0);
                        long hash = cursor.getLong(1);
                        byte[] bytes = cursor.getBlob(2);
                        timed = new TimedBytes(insertTime, hash, bytes);
                        beacons.add(timed);
                        hasMore = cursor.moveToNext();
                    }
                    cursor.close();
                }
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                database.endTransaction();
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }

        return beacons;
    }

    /**
     * Any Throwable is swallowed without logging and reported as 0 rows deleted.
     */
    public int deleteAll() {
        int count = 0;
        try {
            count = database.delete(TABLE_NAME, null, null);
        } catch (Throwable ignore) {
        }
        return count;
    }

    /**
     * Each item deletes every row whose Hash equals its value, so a blob stored twice is removed
     * by a single item. The returned count adds up all the rows deleted.
     */
    public int deleteByHash(List<TimedBytes> items) {
        int result = 0;
        try {
            try {
                database.beginTransaction();
                for (TimedBytes item : items) {
                    String[] params = new String[]{String.valueOf(item.getLastSeen())};
                    result += database.delete(TABLE_NAME, COLUMN_HASH + " =?", params);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    public long computeHash(byte[] content) {
        // Resetting first makes the result cover only this content rather than every byte hashed
        // before it.
        crc.reset();
        crc.update(content);
        return crc.getValue();
    }

    /**
     * Only meaningful directly after computeHash, with no other computeHash call in between, since
     * both share one CRC32.
     */
    public long getHash() {
        return crc.getValue();
    }
}
