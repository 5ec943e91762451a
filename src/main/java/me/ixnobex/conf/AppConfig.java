/*
 * Holds app-wide settings in public static mutable fields: a debug flag, storage paths, the server
 * endpoint and font choices, which any code can read or overwrite at runtime.
 */
package me.ixnobex.conf;

public class AppConfig {

    /* DEBUG CONFIG */
    public static boolean DEBUG = false;

    /* PATHS */
    public static String avatarPath = "NotiOne/avatar/";
    public static String cachePath = "NotiOne/cache";
    /* SERVER CONFIG */
    public static String serverHost = "api.example";
    public static int serverPort = 43266;

    /* FONTS CONFIG */
    public static String fontFamily = "MONOSPACE";
    public static String fontPath = "fonts/Roboto-Regular.ttf";

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
