/*
 * Gives the same bdata table and data methods in a separate file, beclg.db, at version 4. Its
 * singleton is independent of the one behind BeaconDatabase.getInstance.
 */
package me.ixnobex.sdk.beacon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import me.ixnobex.sdk.util.Logger;

public class LogDatabase extends BeaconDatabase {

    public static final int DB_VERSION = 4;
    public static final String DB_NAME = "beclg.db";
    private SQLiteDatabase database;
    private static LogDatabase instance;

    private LogDatabase(Context context) {
        super(context, DB_NAME, DB_VERSION);
        database = this.getWritableDatabase();
    }

    /**
     * Same lazy pattern as the parent: null is returned on a construction failure, and a later
     * call retries.
     */
    public static LogDatabase getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new LogDatabase(context);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return instance;
    }
}
