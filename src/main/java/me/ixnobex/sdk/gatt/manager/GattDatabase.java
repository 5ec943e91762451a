/*
 * Stores user devices in one SQLite table keyed by the mac column and rebuilds GattUserDevice
 * objects from it. A lazily built singleton opens a writable handle once in its constructor, and
 * every data method works on that handle. saveDevice inserts or replaces a row, loadDevices fills
 * a caller's map, and the delete methods remove all rows or one. Exceptions in these methods are
 * logged or swallowed rather than thrown to the caller.
 */
package me.ixnobex.sdk.gatt.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.HashMap;

import me.ixnobex.sdk.gatt.callback.GattActionCallback;
import me.ixnobex.sdk.gatt.callback.GattDeviceListCallback;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.util.Logger;

/**
 * Database used to keep user devices.
 */

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class GattDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table and so loses every
     * saved device.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "gattdd.db";
    public static final String TABLE_NAME = "gdata";
    public static final String COLUMN_MAC = "mac";
    public static final String COLUMN_MINOR = "min";
    public static final String COLUMN_MAJOR = "maj";
    public static final String COLUMN_DEVICE_VERSION = "devv";
    private static GattDatabase instance = null;

    private SQLiteDatabase database;

    /**
     * If the constructor throws, the exception is logged, instance stays null and null is
     * returned, and the next call tries again. Only the first successful caller's Context is used.
     */
    public static GattDatabase getInstance(Context ctx) {
        try {
            if(instance == null){
                instance = new GattDatabase(ctx);
            }
        }
        catch (Exception ex){
            Logger.logException(ex);
        }
        return instance;
    }

    private GattDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here runs onCreate on first use, so the table exists before any
        // data method runs.
        database = this.getWritableDatabase();
    }

    public void onCreate(SQLiteDatabase db) {
        try {

            // mac is the primary key, so there is at most one row per device, and saveDevice's
            // replace-on-conflict depends on this.
            String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
                    COLUMN_MAC + " TEXT PRIMARY KEY UNIQUE ," +
                    COLUMN_MAJOR + " INTEGER, " +
                    COLUMN_MINOR + " INTEGER, " +
                    COLUMN_DEVICE_VERSION + " INTEGER )";
            db.execSQL(CREATE_TABLE);
        }
        catch (SQLException ex){
            Logger.logException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
        catch (SQLException ex){
            Logger.logException(ex);
        }
    }

    public void saveDevice(GattDeviceBasicInfo gattDevice) {
        try {
            try {
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(COLUMN_MAC, gattDevice.getMac());
                values.put(COLUMN_MAJOR, gattDevice.getMajor());
                values.put(COLUMN_MINOR, gattDevice.getMinor());
                values.put(COLUMN_DEVICE_VERSION, gattDevice.getDeviceVersion());
                // With CONFLICT_REPLACE, saving a mac that already exists overwrites its major,
                // minor and version instead of failing.
                database.insertWithOnConflict(TABLE_NAME, COLUMN_MAC, values, SQLiteDatabase.CONFLICT_REPLACE);
                database.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful has run, so a failed
                // insert is rolled back before the outer catch logs it.
                database.endTransaction();
            }
        }
        catch (Exception ex){
            Logger.logException(ex);
        }
    }

    /**
     * Puts one GattUserDevice per row into the caller's map under its MAC. It replaces entries
     * with the same key and leaves others alone, and each new device is built with the two
     * callbacks passed in.
     */
    public void loadDevices(HashMap<String, GattUserDevice> devices, GattDeviceListCallback listCallback, GattActionCallback actionCallback) {
        try {
            // The reads below use positions 0 mac, 1 devv, 2 maj and 3 min, and the fifth selected
            // column is not read.
            Cursor cursor = database
                    .rawQuery(
                            "SELECT " + COLUMN_MAC + ", " + COLUMN_DEVICE_VERSION + ", " + COLUMN_MAJOR + ", " + COLUMN_MINOR + ", " + COLUMN_DEVICE_VERSION + " FROM " + TABLE_NAME, null);
            try {
                database.beginTransaction();

                // An empty table skips the loop and leaves the map unchanged.
                if (cursor != null && cursor.getCount() > 0) {
                    boolean hasNext = cursor.moveToFirst();
                    if (!hasNext) {
                        cursor.close();
                    }
                    while (hasNext) {
                        String mac = cursor.getString(0);
                        int deviceVersion = cursor.getInt(1);
                        int major = cursor.getInt(2);
                        int minor = cursor.getInt(3);
                        GattDeviceBasicInfo basicInfo = new GattDeviceBasicInfo(mac, deviceVersion, minor, major);
                        GattUserDevice gattUserDevice = new GattUserDevice(basicInfo, listCallback, actionCallback);
                        devices.put(basicInfo.getMac(), gattUserDevice);
                        hasNext = cursor.moveToNext();
                    }
                    cursor.close();
                }
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                database.endTransaction();
            }
        }
        catch (Exception ex){
            Logger.logException(ex);
        }
    }

    public int deleteAll() {
        try {
            // With no where clause every row is deleted and the count is returned, and any
            // Throwable gives 0, the same as an empty table.
            return database.delete(TABLE_NAME, null, null);
        } catch (Throwable ignore) {
            return 0;
        }
    }

    public boolean deleteDevice(GattUserDevice gattUserDevice) {
        try {
            // The row is matched by the device's MAC through a bound argument. The result is true
            // only when a row was removed, and any Throwable gives false.
            return database.delete(TABLE_NAME, COLUMN_MAC + " =?", new String[]{gattUserDevice.getMac()}) > 0;
        } catch (Throwable ignore) {
            return false;
        }
    }
}
