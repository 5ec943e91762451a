/*
 * Keeps one day's library statistics in a single shared instance: service work time and three
 * start counters. The instance mirrors the statsData row whose day equals its day field.
 * getInstance reloads that row on every call after the first. The increment and add methods change
 * only memory, and save writes the whole row back. StatsDatabase calls these in that order:
 * getInstance, then change, then save.
 */
package me.ixnobex.sdk.stats;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import me.ixnobex.sdk.util.DateUtil;
import me.ixnobex.sdk.util.Logger;

public class LibraryWorkTimeModel {

    private static LibraryWorkTimeModel instance;

    private String libVersion = "3.0.0.1";
    /**
     * The key of the row this model reads and writes; it is set only in the constructor and in
     * clear.
     */
    private long day;
    private int appLibStartCount;
    private int autoStartCount;
    private int bluetoothStartCount;
    private long serviceWorkTime;

    public long getDate() {
        return day;
    }

    public void setServiceWorkTime(long serviceWorkTime) {
        this.serviceWorkTime = serviceWorkTime;
    }

    /**
     * The first call builds the model for the current day. Later calls keep the stored day and
     * reload its row, so when that row exists its database values replace the in-memory counters.
     */
    public static LibraryWorkTimeModel getInstance(SQLiteDatabase database) {
        if (instance == null) {
            instance = new LibraryWorkTimeModel(database);
        } else {
            Logger.log("CommonService LibraryWorkTimeModel date " + DateUtil.getCurrentDay());
            instance.load(database);
        }

        return instance;
    }

    private LibraryWorkTimeModel(SQLiteDatabase database) {
        this.day = DateUtil.getCurrentDay();
        Logger.log("CommonService LibraryWorkTimeModel date " + day);
        load(database);
    }

    public void incrementAppLibStartCount() {
        this.appLibStartCount++;
        Logger.log("Statystyki incrementAppLibStartCount " + appLibStartCount);
    }

    public void incrementAutoStartCount() {
        this.autoStartCount++;
        Logger.log("Statystyki incrementAutoStartLibCount " + autoStartCount);
    }

    public void incrementBluetoothStartCount() {
        this.bluetoothStartCount++;
        Logger.log("Statystyki incrementBluetoothStartLibCount " + bluetoothStartCount);
    }

    /**
     * Resets only the in-memory copy; nothing reaches the database until save is called.
     */
    public void clear() {
        this.libVersion = "3.0.0.1";
        this.day = DateUtil.getCurrentDay();
        setServiceWorkTime(0);
        this.appLibStartCount = 0;
        this.autoStartCount = 0;
        this.bluetoothStartCount = 0;
    }

    /**
     * When no row matches, the fields keep their current values. day is the table's primary key,
     * so at most one row is read.
     */
    private void load(SQLiteDatabase database) {

        Cursor cursor = null;
        String query = "SELECT * FROM " + StatsDatabase.TABLE_NAME +
                " WHERE " + StatsDatabase.COLUMN_DAY + " = " + getDate();

        try {
            cursor = database.rawQuery(query, null);

            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                do {
                    // These indexes follow the CREATE TABLE order in StatsDatabase: day 0,
                    // lib_version 1, service_work_time 2, then the app, auto and bluetooth start
                    // counters at 3, 4 and 5.
                    int column_service_work_time = 2;
                    int column_app_lib_start_count = 3;
                    int column_auto_start_count = 4;
                    int column_bluetooth_start_count = 5;

                    setServiceWorkTime(cursor.getLong(column_service_work_time));
                    appLibStartCount = cursor.getInt(column_app_lib_start_count);
                    autoStartCount = cursor.getInt(column_auto_start_count);
                    bluetoothStartCount = cursor.getInt(column_bluetooth_start_count);

                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds to the running total, whereas setServiceWorkTime overwrites it.
     */
    public void addServiceWorkTime(long time) {
        this.serviceWorkTime += time;
    }

    public void save(SQLiteDatabase database) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(StatsDatabase.COLUMN_DAY, getDate());
        contentValues.put(StatsDatabase.COLUMN_LIB_VERSION, libVersion);
        contentValues.put(StatsDatabase.COLUMN_SERVICE_WORK_TIME, serviceWorkTime);
        contentValues.put(StatsDatabase.COLUMN_APP_LIB_START_COUNT, appLibStartCount);
        contentValues.put(StatsDatabase.COLUMN_AUTO_START_COUNT, autoStartCount);
        contentValues.put(StatsDatabase.COLUMN_BLUETOOTH_START_COUNT, bluetoothStartCount);

        // replace is an INSERT OR REPLACE keyed on day: the old row is deleted and the new one
        // leaves out sended, so every save resets that flag to its default of 0.
        database.replace(StatsDatabase.TABLE_NAME, null, contentValues);
    }

    @Override
    public String toString() {
        return "LibraryWorkTimeModel " +
                "day " + day +
                " lib v " + libVersion +
                " serviceTimeSum " + serviceWorkTime +
                " appLibStart " + appLibStartCount +
                " autoStartCount " + autoStartCount +
                " bluetoothStart " + bluetoothStartCount;
    }
}
