/*
 * Holds app-wide map settings as public static fields that any class can read or reassign at
 * runtime, plus a fixed accuracy threshold of 500 that the acceptance check compares against.
 */
package me.ixnobex.ui.map.config;

public class MapConfig {

    // CONSTANTS
    private static final int ACCURACY_THRESHOLD = 500;

    // TILE SERVER
    public static String tileServerUrl = "http://tiles.example:80/mapbox-studio-streets/";

    // MAP SETTINGS
    public static int minZoom = 4;
    public static int maxZoom = 20;

    // service/filter
    public static int defaultAccuracy = 500;
    public static int maxMarkerDistance = 800;
    // clustering
    public static int clusterRadius = 500;

    // style

    public static int trackWidth = 300;
    public static int profileAnimationDuration = 400;

    /**
     * Returns true when accuracy is at least the threshold, so 499 gives false while 500 and
     * anything above give true.
     */
    public static boolean isAccuracyAcceptable(int accuracy) {
        if(accuracy >= ACCURACY_THRESHOLD) {
            return true;
        }
        return false;
    }

    public static int getAccuracyThreshold(){
        return ACCURACY_THRESHOLD;
    }
}
