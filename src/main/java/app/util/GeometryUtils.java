package app.util;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Small helpers for the tile grid: distances between points and joining of view arrays and tile lists.
 */
public class GeometryUtils {

    /**
     * Straight-line distance between (x1, y1) and (x2, y2).
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The views of first followed by the views of second.
     */
    public static View[] concat(View[] first, View[] second) {
        View[] result = new View[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * The items of both lists in order, each item once.
     */
    public static <T> List<T> merge(List<T> first, List<T> second) {
        LinkedHashSet<T> merged = new LinkedHashSet<>(first);
        merged.addAll(second);
        return new ArrayList<>(merged);
    }
}
