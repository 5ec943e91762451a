/*
 * Records per-day library statistics in the statsData table, with one row per day value and a
 * sended flag marking rows already reported. The four write methods each fetch the shared
 * LibraryWorkTimeModel, which reloads that day's row, change one value, and save the full row
 * back. Readers return rows as semicolon-joined strings, and markAsSent reads those same strings
 * back by their first field to set the flag. deleteOldStats prunes rows by a 30-day cutoff, and
 * getAverageServiceWorkTime averages work time over past days. The helper is a lazily built
 * singleton that opens the writable database on construction.
 */
package me.ixnobex.sdk.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.util.DateUtil;
import me.ixnobex.sdk.util.Logger;

public class StatsDatabase extends SQLiteOpenHelper {

    public static final int DB_VERSION = 2;
    public static final String DB_NAME = "libwtimS.db";

    public static final String TABLE_NAME = "statsData";

    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_LIB_VERSION = "lib_version";
    public static final String COLUMN_SERVICE_WORK_TIME = "service_work_time";
    public static final String COLUMN_APP_LIB_START_COUNT = "app_lib_start_count";
    public static final String COLUMN_AUTO_START_COUNT = "auto_start_lib_start_count";
    public static final String COLUMN_BLUETOOTH_START_COUNT = "start_bluetooth_lib_start_count";
    /**
     * Holds 0 until markAsSent sets it to 1; getUnsentStats selects rows where it is 0.
     */
    public static final String COLUMN_SENDED = "sended";

    private SQLiteDatabase database;
    private static StatsDatabase instance;

    protected StatsDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        database = this.getWritableDatabase();
    }

    /**
     * Returns null if opening the database throws, and a later call tries again.
     */
    public static StatsDatabase getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new StatsDatabase(context);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return instance;
    }

    /**
     * Only clears the static reference, so the next getInstance builds and opens a new helper.
     */
    public static void uninit() {
        instance = null;
    }

    /**
     * LibraryWorkTimeModel and queryStats read columns by position, so moving any of the first six
     * columns would shift their indexes. Because day is the primary key, save's replace overwrites
     * a day's row rather than adding one.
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
                                    + COLUMN_DAY + " INTEGER PRIMARY KEY UNIQUE, "
                                    + COLUMN_LIB_VERSION + " TEXT, "
                                    + COLUMN_SERVICE_WORK_TIME + " INTEGER, "
                                    + COLUMN_APP_LIB_START_COUNT + " INTEGER, "
                                    + COLUMN_AUTO_START_COUNT + " INTEGER, "
                                    + COLUMN_BLUETOOTH_START_COUNT + " INTEGER, "
                                    + COLUMN_SENDED + " INTEGER DEFAULT 0 "
                                    + ") ");
        } catch (SQLException exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Any version change drops the table, so all stored statistics are lost, including days not
     * yet sent.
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
     * Going through getInstance reloads the stored row first, so the added time accumulates onto
     * the saved total rather than only onto memory.
     */
    public void addServiceWorkTime(long time) {
        LibraryWorkTimeModel libraryWorkTimeModel = LibraryWorkTimeModel.getInstance(database);
        libraryWorkTimeModel.addServiceWorkTime(time);
        libraryWorkTimeModel.save(database);
    }

    public void incrementAppLibStartCount() {
        LibraryWorkTimeModel libraryWorkTimeModel = LibraryWorkTimeModel.getInstance(database);
        libraryWorkTimeModel.incrementAppLibStartCount();
        libraryWorkTimeModel.save(database);
    }

    public void incrementAutoStartCount() {
        LibraryWorkTimeModel libraryWorkTimeModel = LibraryWorkTimeModel.getInstance(database);
        libraryWorkTimeModel.incrementAutoStartCount();
        libraryWorkTimeModel.save(database);
    }

    public void incrementBluetoothStartCount() {
        LibraryWorkTimeModel libraryWorkTimeModel = LibraryWorkTimeModel.getInstance(database);
        libraryWorkTimeModel.incrementBluetoothStartCount();
        libraryWorkTimeModel.save(database);
    }

    public int deleteOldStats() {
        int deletedRows = 0;

        long today = System.currentTimeMillis();
        // The cutoff is a millisecond count taken 30 × 86,400,000 = 2,592,000,000 ms before now.
        // It is compared directly against the day column, and rows at or below it are deleted.
        long month = TimeUnit.DAYS.toMillis(30);
        long minDay = today - month;

        String where = "day<=?";
        String[] params = new String[]{String.valueOf(minDay)};

        try {
            deletedRows = database.delete(TABLE_NAME, where, params);
        } catch (SQLException exception) {
            Logger.logException(exception);
        }
        return deletedRows;
    }

    /**
     * An empty where string adds no WHERE clause, and loadFirst keeps the first row, so every row
     * is returned.
     */
    public List<String> getAllStats() {
        return queryStats("", true);
    }

    // Rows are returned as "day;libVersion;serviceWorkTime;appStarts;autoStarts;bluetoothStarts";
    // the first row is skipped unless loadFirst is set.
    private List<String> queryStats(String where, boolean loadFirst) {
        Cursor cursor = null;
        String message;

        List<String> models = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME;
        query += where.length() > 0 ? " WHERE " + where : where;

        try {
            cursor = database.rawQuery(query, null);

            if (cursor == null) {
                return models;
            }

            if (cursor.moveToFirst()) {
                do {
                    int column_day = 0;
                    int column_lib_version = 1;
                    int column_service_work_time = 2;
                    int column_app_lib_start_count = 3;
                    int column_auto_start_count = 4;
                    int column_bluetooth_start_count = 5;

                    if (loadFirst || !cursor.isFirst()) {
                        message = "";
                        message += cursor.getLong(column_day) + ";";
                        message += cursor.getString(column_lib_version) + ";";
                        message += cursor.getLong(column_service_work_time) + ";";
                        message += cursor.getInt(column_app_lib_start_count) + ";";
                        message += cursor.getInt(column_auto_start_count) + ";";
                        message += cursor.getInt(column_bluetooth_start_count);
                        models.add(message);
                    }
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return models;
    }

    public long getAverageServiceWorkTime() {
        Cursor cursor = null;

        int count = 0;
        long sum = 0;

        // Only days before the current day count, so today's row is excluded. The first returned
        // row is also skipped: work times 100, 200 and 400 give (200 + 400) / 2 = 300.
        String query = "SELECT * FROM " + TABLE_NAME +
                " WHERE " + COLUMN_DAY + "<" + DateUtil.getCurrentDay();

        try {
            cursor = database.rawQuery(query, null);

            if (cursor == null) {
                return -1;
            }

            if (cursor.moveToFirst()) {
                do {
                    int column_service_work_time = 2;

                    if (!cursor.isFirst()) {
                        sum += cursor.getLong(column_service_work_time);
                        count++;
                    }
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Returns -1 when nothing was counted, including when only one past row exists. The
        // division is integer, so 301 / 2 gives 150.
        return count == 0 ? -1 : (sum / count);
    }

    /**
     * Clears memory only. The next write calls getInstance, which reloads the row for the new day
     * value, so an existing row for that day replaces these zeros before anything is saved.
     */
    public void clearStats() {
        LibraryWorkTimeModel libraryWorkTimeModel = LibraryWorkTimeModel.getInstance(database);
        libraryWorkTimeModel.clear();
    }

    public List<String> getUnsentStats() {
        // Selects past days whose flag is still 0. The strings returned can be passed straight to
        // markAsSent.
        return queryStats(COLUMN_SENDED + "=0" + " AND " + COLUMN_DAY + "<" + DateUtil.getCurrentDay(), true);
    }

    /**
     * Each item's text before the first ';' is used as the day key. An item without a matching day
     * updates nothing, and all the updates share one transaction. The return value counts the rows
     * updated, and if an exception rolls the transaction back, that count still includes rows
     * updated before it.
     */
    public int markAsSent(List<String> items) {
        int processedRows = 0;

        try {
            try {
                database.beginTransaction();

                String[] parts;
                String day;
                ContentValues contentValues;
                for (String item : items) {
                    parts = item.split(";");
                    day = parts[0];

                    contentValues = new ContentValues();
                    contentValues.put(COLUMN_SENDED, 1);

                    processedRows += database.update(TABLE_NAME, contentValues, COLUMN_DAY + " = ?", new String[]{day});
                }

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }

        return processedRows;
    }
}
