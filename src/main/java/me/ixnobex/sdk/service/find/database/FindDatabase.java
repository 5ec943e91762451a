/*
 * Stores the beacons being searched for in a single SQLite table keyed by MAC address, through one
 * shared SQLiteOpenHelper instance. Rows are written with replace-on-conflict, read back in full
 * by getAll, and deleted by MAC.
 */
package me.ixnobex.sdk.service.find.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.util.Logger;

public class FindDatabase extends SQLiteOpenHelper {

    private static FindDatabase instance;
    public static final String DATABASE_NAME = "devtof.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Initialised during construction, so the file is opened and onCreate or onUpgrade runs as
     * soon as the instance is built; an exception from that reaches the catch in getInstance.
     */
    private SQLiteDatabase db = getWritableDatabase();

    public static final String TABLE_NAME = "devtofdata";

    public static final String COLUMN_MAC = "mac";
    public static final String NAME = "name";
    public static final String COLUMN_BID = "bid";
    public static final String COLUMN_BTYPE = "btype";
    public static final String COLUMN_AVATAR = "avatar";

    /**
     * Creates the instance lazily on the first call and reuses it afterwards; if construction
     * throws, the error is logged and the current field value is returned, which is null on a
     * first failure.
     */
    public static FindDatabase getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new FindDatabase(context);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return instance;
    }

    protected FindDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    private FindDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ").append(TABLE_NAME);
            sb.append(" ( ");
            // The MAC is the primary key, so at most one row exists per beacon; insertBeacon
            // relies on this to overwrite rather than duplicate.
            sb.append(COLUMN_MAC).append(" TEXT PRIMARY KEY UNIQUE, ");
            sb.append(COLUMN_BID).append(" INTEGER, ");
            sb.append(COLUMN_BTYPE).append(" INTEGER, ");
            sb.append(COLUMN_AVATAR).append(" TEXT, ");
            sb.append(NAME).append(" TEXT ");
            sb.append(") ");
            db.execSQL(sb.toString());
        } catch (SQLException ex) {
            Logger.error(ex);
        }
    }

    /**
     * A schema version change drops the table and recreates it, so every stored beacon is lost on
     * a version bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger.info("BecDataBase - onCreate()");
            String dropQuery =  "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.execSQL(dropQuery);
            onCreate(db);
        } catch (SQLException ex) {
            Logger.error(ex);
        }
    }


    public List<BeaconToFind> getAll() {
        List<BeaconToFind> list = new ArrayList<>();
        // Reads by column position; indexes 0 to 4 follow the column order in onCreate (mac, bid,
        // btype, avatar, name), so adding or reordering columns there must be matched here.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        if (!(cursor == null) && cursor.moveToFirst()) {
            do {
                BeaconToFind b = new BeaconToFind();
                b.setMac(cursor.getString(0));
                b.setBeaconId(cursor.getInt(1));
                b.setBeaconType(cursor.getInt(2));
                b.setAvatar(cursor.getString(3));
                b.setName(cursor.getString(4));
                list.add(b);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public void insert(BeaconToFind beacon) {
        insertBeacon(beacon);
    }

    public void insertAll(List<BeaconToFind> beaconsList) {
        for (BeaconToFind item : beaconsList) {
            insertBeacon(item);
        }
    }

    private void insertBeacon(BeaconToFind b) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MAC, b.getMac());
        values.put(NAME, b.getName());
        values.put(COLUMN_BID, b.getBeaconId());
        values.put(COLUMN_AVATAR, b.getAvatar());
        values.put(COLUMN_BTYPE, b.getBeaconType());
        // With CONFLICT_REPLACE, inserting a MAC already present replaces the old row, for example
        // when the name or avatar has changed.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(BeaconToFind b) {
        // Removes by MAC only; the other fields of the argument are ignored.
        db.delete(TABLE_NAME, COLUMN_MAC + "=?", new String[]{
                b.getMac()
        });
    }
}
