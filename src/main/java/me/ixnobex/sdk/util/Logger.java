package me.ixnobex.sdk.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.logs.sink.LogSink;

/**
 * SDK logging. Logcat output only in debug mode (IxnobexSdk.debug), file output on the SD card
 * only while collecting is enabled (IxnobexSdk.setSdLog), and every message goes to the external
 * LogSink when one is set.
 */
public class Logger {

    private static final String TAG = "IxnobexSdk";

    private static LogSink logSink;

    public static void setLogSink(LogSink sink) {
        logSink = sink;
    }

    public static void log(String message) {
        write(Log.DEBUG, TAG, message);
    }

    public static void debug(String message) {
        write(Log.DEBUG, TAG, message);
    }

    public static void logDebug(String message) {
        write(Log.DEBUG, TAG, message);
    }

    public static void info(String message) {
        write(Log.INFO, TAG, message);
    }

    public static void logInfo(String message) {
        write(Log.INFO, TAG, message);
    }

    public static void logEvent(String message) {
        write(Log.INFO, TAG, message);
    }

    public static void warn(String message) {
        write(Log.WARN, TAG, message);
    }

    public static void error(String message) {
        write(Log.ERROR, TAG, message);
    }

    public static void error(Throwable e) {
        write(Log.ERROR, TAG, stackTrace(e));
    }

    public static void error(String message, Throwable e) {
        write(Log.ERROR, TAG, message + ": " + stackTrace(e));
    }

    public static void logException(Throwable e) {
        write(Log.ERROR, TAG, stackTrace(e));
    }

    public static void logError(Throwable e) {
        write(Log.ERROR, TAG, stackTrace(e));
    }

    public static void d(String tag, Throwable e) {
        write(Log.DEBUG, tag, stackTrace(e));
    }

    /**
     * Appends the message as one time-stamped line to the named file in the SD log folder.
     */
    public static void logToFile(String fileName, String message) {
        appendToFile(fileName, message);
    }

    public static void writeToFile(String fileName, String message) {
        appendToFile(fileName, message);
    }

    public static void writeLog(String fileName, String message) {
        appendToFile(fileName, message);
    }

    public static void appendToFile(String fileName, String message) {
        if (BeaconSettings.isCollectEnabled()) {
            FileUtils.appendLogLine(fileName,
                    FileUtils.formatTime(System.currentTimeMillis()) + " " + message);
        }
        if (logSink != null) {
            logSink.write(fileName + ": " + message);
        }
    }

    private static void write(int priority, String tag, String message) {
        if (BeaconSettings.isDebugMode()) {
            Log.println(priority, tag, String.valueOf(message));
        }
        if (logSink != null) {
            logSink.write(message);
        }
    }

    private static String stackTrace(Throwable e) {
        if (e == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
