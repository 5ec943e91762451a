/*
 * Wraps Android logging under one fixed tag, writing only when AppConfig.DEBUG is true and the
 * message or exception is non-null; null input is dropped silently. Exceptions are printed into a
 * string so the whole stack trace lands in one log entry. Toasts are the exception: they show
 * regardless of the debug flag.
 */
package me.ixnobex.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;

import me.ixnobex.conf.AppConfig;

/**
 * Class for application-level logging.
 */
public class Logger {

    private static String TAG = "notiOne";

    public static void debug(String message) {
        if (AppConfig.DEBUG && message != null) {
            Log.d(TAG, message);
        }
    }

    public static void debugWithTag(String tag, String message) {
        if (AppConfig.DEBUG && message != null) {
            Log.d(tag, message);
        }
    }

    public static void info(String message) {
        if (AppConfig.DEBUG && message != null) {
            Log.i(TAG, message);
        }
    }

    public static void warning(String message) {
        if (AppConfig.DEBUG && message != null) {
            Log.w(TAG, message);
        }
    }

    public static void debugMessage(String message) {
        if (AppConfig.DEBUG && message != null) {
            Log.d(TAG, message);
        }
    }

    /**
     * Writes the printed stack trace alone, with no message, at error level.
     */
    public static void logException(Exception ex) {
        if (AppConfig.DEBUG && ex != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.e(TAG, stackTrace + "");
        }
    }

    public static void logError(String message, Exception ex) {
        if (AppConfig.DEBUG && message != null && ex != null) {
            // Writes two entries: a one-line summary with the exception's toString, then the full
            // trace.
            Log.e(TAG, message + ": " + ex.toString());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String stackTrace = sw.toString();
            Log.e(TAG, stackTrace + "");
        }
    }

    public static void logThrowable(String message, Throwable ex) {
        if (AppConfig.DEBUG && message != null && ex != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String stackTrace = sw.toString();
            // Unlike logError, the message and the trace go out as a single error entry.
            Log.e(TAG, message + ": " + stackTrace);
        }
    }

    public static void showToast(Context c, String message) {
        // Null, empty or whitespace-only messages show nothing; otherwise the untrimmed text is
        // displayed.
        if (message != null && !message.trim().equals("")) {
            Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
        }
    }
}
