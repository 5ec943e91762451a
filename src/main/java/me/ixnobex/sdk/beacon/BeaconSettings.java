/*
 * Holds process-wide static settings for the beacon SDK: fixed network constants, in-memory debug,
 * beta and collect flags, and terminal mode with its coordinates. Only terminal mode is mirrored
 * to Prefs. saveTerminal writes both the static fields and the preferences. loadTerminalMode and
 * the coordinate getters restore those fields from preferences while the in-memory latitude is
 * still 0.0. getBeaconHost builds a random host name on each call, so two calls can return
 * different hosts.
 */
package me.ixnobex.sdk.beacon;

import android.content.Context;

import java.util.Random;

import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;

public class BeaconSettings {
    public final static int serverPort = 43260;

    public final static String baseUrl = "http://downloads.example";

    /**
     * Kept only in memory and false after each process start; ItemToDownload checks it first and
     * picks the "debug/" remote folder when it is set.
     */
    private static boolean debugMode = false;
    private static boolean betaMode = false;

    private static boolean collectEnabled = false;

    private static boolean terminalMode = false;

    private static double terminalLatitude = 0.0;
    private static double terminalLongitude = 0.0;

    public static int configVersion = 1;

    /**
     * Minutes between standard sends in terminal mode (BeaconSender), the terminal sync period.
     */
    public final static long terminalSendInterval = 2L;

    /**
     * A new host is picked on every call, so a caller that needs one host for a whole exchange
     * must keep the returned value.
     */
    public static String getBeaconHost() {
        return buildBeaconHost();
    }

    /**
     * Returns 0 to 99 inclusive, using a fresh Random on each call.
     */
    private static int randomHostIndex() {
        return new Random().nextInt(100);
    }

    private static String buildBeaconHost() {
        // 100 values split evenly over four remainders, so suffixes 1 to 4 each come up 25 times
        // in 100; for example 57 % 4 = 1, plus 1, gives suffix 2.
        return "beaconin" + (randomHostIndex() % 4 + 1) + ".sdk.example";
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isCollectEnabled() {
        return collectEnabled;
    }

    public static void setDebugMode(boolean is) {
        debugMode = is;
    }

    public static void setCollectEnabled(boolean is) {
        collectEnabled = is;
    }

    /**
     * Coordinates are stored as String.valueOf text so that Double.valueOf in loadTerminalMode
     * reads the same double back.
     */
    public static void saveTerminal(Context context, double latitude, double longitude) {
        terminalMode = true;
        terminalLatitude = latitude;
        terminalLongitude = longitude;

        Prefs.getInstance(context).putBoolean(PrefKey.TERMINAL_MODE, true);
        Prefs.getInstance(context).putString(PrefKey.TERMINAL_LATITUDE, String.valueOf(latitude));
        Prefs.getInstance(context).putString(PrefKey.TERMINAL_LONGITUDE, String.valueOf(longitude));
    }

    public static boolean loadTerminalMode(Context context) {
        // A latitude of 0.0 means "not loaded yet", so a terminal saved at latitude exactly 0.0 is
        // read from preferences again on every call.
        if (terminalLatitude == 0.0) {
            terminalMode = Prefs.getInstance(context).getBoolean(PrefKey.TERMINAL_MODE);
            terminalLongitude = Double.valueOf(Prefs.getInstance(context).getString(PrefKey.TERMINAL_LONGITUDE));
            terminalLatitude = Double.valueOf(Prefs.getInstance(context).getString(PrefKey.TERMINAL_LATITUDE));
        }
        return terminalMode;
    }

    /**
     * Runs the lazy load first, so the first call after a process start returns the saved value
     * rather than 0.0.
     */
    public static double getTerminalLatitude(Context context) {
        loadTerminalMode(context);
        return terminalLatitude;
    }

    public static double getTerminalLongitude(Context context) {
        loadTerminalMode(context);
        return terminalLongitude;
    }


    /**
     * ItemToDownload uses this flag for the "beta/" remote folder, but only when debug mode is
     * off.
     */
    public static void setBetaVersion(boolean betaMode) {
        BeaconSettings.betaMode = betaMode;
    }

    public static boolean isBetaVersion() {
        return betaMode;
    }
}
