/*
 * SQLite store behind the report, opened once as a writable singleton. One table holds a row per
 * update type with its latest time and counter, and is overwritten via replace. Three append-only
 * tables log pairing, find-me and service events, each with an insert time and a device list
 * flattened to text. The get methods read rows oldest first and render one text line per row, and
 * deleteOldEvents prunes the service events table by age.
 */
package me.ixnobex.sdk.logs.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.logs.report.enums.ReportEventType;
import me.ixnobex.sdk.logs.report.enums.UpdateType;
import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;
import me.ixnobex.sdk.logs.report.model.base.BaseReport;
import me.ixnobex.sdk.util.Logger;

public class ReportDatabase extends SQLiteOpenHelper{

    /**
     * Raising this runs onUpgrade on existing installs, which drops all four tables and recreates
     * them empty.
     */
    private static final int DB_VERSION = 2;
    private static final String DATABASE_NAME       = "notione_rep_db";
    private static final String TABLE_BASE          =  "rep_base";

    private static final String TABLE_PAIR          =  "rep_pair";
    private static final String TABLE_FIND          =  "rep_find";
    private static final String TABLE_EVENTS        =  "rep_events";
    public static final String ID             =  "_id";

    public static final String COLUMN_INSERT_TIME       =  "insert_time";
    public static final String COLUMN_UPDATE_TYPE       =  "update_type";
    public static final String COLUMN_UPDATE_TYPE_COUNT =  "update_type_count";

    public static final String COLUMN_PAIR_EVENT_TYPE       =  "pairing_event_type";
    /**
     * Holds the same string as COLUMN_PAIR_EVENT_TYPE; the find-me table uses this name for its
     * type column.
     */
    public static final String COLUMN_PAIRING_EVENT_TYPE       =  "pairing_event_type";
    /**
     * Shared by the pair, find-me and events tables for the flattened device list.
     */
    public static final String COLUMN_DEVICES_NEARBY        =  "pairing_event_devices_nearby";
    public static final String COLUMN_EVENT_TYPE        =  "event_type";

    private SQLiteDatabase database;

    private static ReportDatabase instance = null;

    public static ReportDatabase getInstance(Context context) {
        if (null == instance)
            instance = new ReportDatabase(context.getApplicationContext());
        return instance;
    }

    private ReportDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        // Opening here runs onCreate or onUpgrade on first use; every later read and write uses
        // this one handle.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Each CREATE has its own try, so one failing statement still lets the remaining
            // tables be created.
            db.execSQL("CREATE TABLE " + TABLE_BASE +
                    "(" +
                    COLUMN_INSERT_TIME + " integer, " +
                    COLUMN_UPDATE_TYPE + " text primary key, " +
                    COLUMN_UPDATE_TYPE_COUNT + " integer "+
                    " ) ");
        } catch (SQLException e) {
            Logger.logException(e);
        }

        try {
            db.execSQL("CREATE TABLE " + TABLE_PAIR +
                    "(" +
                    ID + " integer primary key autoincrement, " +
                    COLUMN_INSERT_TIME + " integer, " +
                    COLUMN_PAIR_EVENT_TYPE + " text, " +
                    COLUMN_DEVICES_NEARBY + " text "+
                    " ) ");
        } catch (SQLException e) {
            Logger.logException(e);
        }

        try {
            db.execSQL("CREATE TABLE " + TABLE_FIND +
                    "(" +
                    ID + " integer primary key autoincrement, " +
                    COLUMN_INSERT_TIME + " integer, " +
                    COLUMN_PAIRING_EVENT_TYPE + " text, " +
                    COLUMN_DEVICES_NEARBY + " text "+
                    " ) ");
        } catch (SQLException e) {
            Logger.logException(e);
        }

        try {
            db.execSQL("CREATE TABLE " + TABLE_EVENTS +
                    "(" +
                    ID + " integer primary key autoincrement, " +
                    COLUMN_INSERT_TIME + " integer, " +
                    COLUMN_EVENT_TYPE + " text, " +
                    COLUMN_DEVICES_NEARBY + " text "+
                    " ) ");
        } catch (SQLException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BASE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAIR);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIND);
            // Recreating straight after the drops means an upgrade discards all stored report
            // data.
            onCreate(db);
        } catch (SQLException e) {
            Logger.logException(e);
        }
    }

    public void saveBaseReport(UpdateType updateType, long timestamp, int counter) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_UPDATE_TYPE, updateType.toString());
        cv.put(COLUMN_INSERT_TIME, timestamp);
        cv.put(COLUMN_UPDATE_TYPE_COUNT, counter);
        // replace deletes any row with the same update_type and inserts the new one, so only the
        // latest timestamp and counter survive.
        database.replace(TABLE_BASE, null, cv);
    }

    public void savePairEvent(PairingEventType eventType, List<String> devices) {

        String devicesString = "";
        // Devices ["A","B"] give "A ;B ;"; an empty list gives an empty string.
        for (String s : devices) {
            devicesString += s + " ;";
        }
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_PAIR_EVENT_TYPE, eventType.toString());
        cv.put(COLUMN_DEVICES_NEARBY, devicesString);
        cv.put(COLUMN_INSERT_TIME, now());
        database.insert(TABLE_PAIR, null, cv);
    }

    public void putEvent(ReportEventType eventType, List<String> devices) {

        String devicesString = "";
        // Uses ";" without a space, so ["A","B"] gives "A;B;", unlike the pair and find-me tables.
        for (String s : devices) {
            devicesString += s + ";";
        }
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_EVENT_TYPE, eventType.toString());
        cv.put(COLUMN_DEVICES_NEARBY, devicesString);
        cv.put(COLUMN_INSERT_TIME, now());
        database.insert(TABLE_EVENTS, null, cv);
    }

    public void putFindMeEvent(FindMeType findMeType, String[] devices){
        String devicesString = "";
        // A null array throws NullPointerException here, before anything is written.
        for (String s : devices) {
            devicesString += s + " ;";
        }
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_PAIRING_EVENT_TYPE, findMeType.toString());
        cv.put(COLUMN_DEVICES_NEARBY, devicesString);
        cv.put(COLUMN_INSERT_TIME, now());
        database.insert(TABLE_FIND, null, cv);
    }

    private long now()
    {
        return System.currentTimeMillis();
    }


    public BaseReport getBaseReport(){
        Cursor cursor = null;
        BaseReport report = new BaseReport();
        try {
            // Column indices below follow this SELECT order: 0 type, 1 count, 2 insert time.
            cursor = database.rawQuery("SELECT " + COLUMN_UPDATE_TYPE + ", " + COLUMN_UPDATE_TYPE_COUNT + ", " + COLUMN_INSERT_TIME + " FROM " + TABLE_BASE +" ORDER BY " + COLUMN_INSERT_TIME + " ASC", null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // The constructor takes the time first and the count second, the reverse of
                    // the query's column order.
                    BaseNotionesInfo notionesInfo = new BaseNotionesInfo(cursor.getLong(2), cursor.getInt(1));
                    // valueOf needs the stored text to match a constant name exactly; otherwise it
                    // throws, and the finally block still closes the cursor.
                    report.put(UpdateType.valueOf(cursor.getString(0)),notionesInfo);

                } while (cursor.moveToNext());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return report;
    }

    public String getPairEvents() {
        String result = "";
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT " + COLUMN_PAIR_EVENT_TYPE + ", " + COLUMN_INSERT_TIME + ", " + COLUMN_DEVICES_NEARBY + " FROM " + TABLE_PAIR +" ORDER BY " + COLUMN_INSERT_TIME + " ASC", null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // Each row becomes "type; Data - date; ... - devices" plus a newline, and a
                    // zero time renders as the no-event text from getDateString.
                    result += cursor.getString(0) + "; Data - " + ReportHelper.getDateString(cursor.getLong(1)) +"; Dodatkowe informacje: -  " + cursor.getString(2) + "\n";
                } while (cursor.moveToNext());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // With no rows, a fixed message is returned instead of an empty string.
        return result.isEmpty() ? "Brak informacji o parowaniu" : result;
    }

    public String getEvents(){
        String result = "";
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT " + COLUMN_EVENT_TYPE + ", " + COLUMN_INSERT_TIME + ", " + COLUMN_DEVICES_NEARBY + " FROM " + TABLE_EVENTS +" ORDER BY " + COLUMN_INSERT_TIME + " ASC", null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    result += cursor.getString(0) + "; Data - " + ReportHelper.getDateString(cursor.getLong(1)) +"; Dodatkowe informacje: - " + cursor.getString(2) + "\n";
                } while (cursor.moveToNext());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Same empty-table rule as getPairEvents, with its own message.
        return result.isEmpty() ? "Brak informacji o aktywnosci uslugi" : result;
    }

    public String getFindMeEvents() {
        String result = "";
        Cursor cursor = null;

        try {
            cursor = database.rawQuery("SELECT " + COLUMN_PAIRING_EVENT_TYPE + ", " + COLUMN_INSERT_TIME + ", " + COLUMN_DEVICES_NEARBY + " FROM " + TABLE_FIND +" ORDER BY " + COLUMN_INSERT_TIME + " ASC", null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    result += cursor.getString(0) + "; Data - " + ReportHelper.getDateString(cursor.getLong(1)) +"; Dodatkowe informacje: -  " + cursor.getString(2) + "\n";
                } while (cursor.moveToNext());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Same empty-table rule, with its own message for find-me data.
        return result.isEmpty() ? "Brak informacji o funkcji znajdz mnie" : result;
    }

    /**
     * Seven days, which is 604,800,000 ms.
     */
    private static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(7);
    /**
     * Usuwa ze zdarzen w pamieci te starsze niz {@value #RETENTION_MILLIS} milisekund
     * @return - liczba usunietych rekordow
     */
    public int deleteOldEvents() {
        // Stays -1 only when the delete throws SQLException, so callers can tell failure from zero
        // deleted rows.
        int deleted = -1;
        long now = System.currentTimeMillis();
        String whereClause = COLUMN_INSERT_TIME + "<=?";
        // With now = 1,000,000,000 the cutoff is 395,200,000, and rows inserted at or before that
        // time are removed; only the service events table is pruned.
        String[] whereArgs = new String[] { String.valueOf(now - RETENTION_MILLIS) };
        try {
            deleted = database.delete(TABLE_EVENTS, whereClause, whereArgs);
        } catch (SQLException e) {
            Logger.logException(e);
        }
        return deleted;
    }
}
