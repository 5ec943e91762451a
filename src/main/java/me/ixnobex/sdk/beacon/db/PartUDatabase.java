/*
 * Keeps bdata rows in a separate file, becpartU.db, through its own singleton. It adds a reader
 * that turns the first stored blob into a PartnersBeaconsResponse using the nano protobuf library.
 */
package me.ixnobex.sdk.beacon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.proto.PartnersBeaconsResponse;
import me.ixnobex.sdk.model.TimedBytes;
import me.ixnobex.sdk.util.Logger;

public class PartUDatabase extends BeaconDatabase {

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "becpartU.db";
    private SQLiteDatabase database;
    private static PartUDatabase instance;

    private PartUDatabase(Context context) {
        super(context, DB_NAME, DB_VERSION);
        database = this.getWritableDatabase();
    }

    public static PartUDatabase getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new PartUDatabase(context);
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
        return instance;
    }

    /**
     * Returns null only when getFirst finds no row. Otherwise it returns the object created here
     * after parseFrom has been called on it, and a parse exception is only logged.
     */
    public PartnersBeaconsResponse getParsedFirst() {
        PartnersBeaconsResponse model = null;
        TimedBytes first = getFirst();
        if (first != null) {
            byte[] bytes = first.getBytes();
            try {
                model = new PartnersBeaconsResponse();
                model.parseFrom(bytes);
            } catch (InvalidProtocolBufferNanoException exception) {
                Logger.logException(exception);
            }
        }

        return model;
    }
}
