package me.ixnobex.utils;

import org.osmdroid.util.BoundingBox;

public class MapBounds {
    // Poland: north, east, south, west
    private static final double POLAND_NORTH = 54.84;
    private static final double POLAND_EAST = 24.15;
    private static final double POLAND_SOUTH = 49.00;
    private static final double POLAND_WEST = 14.12;
    // the southern limit of the northern half of the country
    private static final double NORTHERN_POLAND_SOUTH = 51.92;

    /**
     * The whole of Poland.
     */
    public static BoundingBox getPolandBounds() {
        return new BoundingBox(POLAND_NORTH, POLAND_EAST, POLAND_SOUTH, POLAND_WEST);
    }

    /**
     * The northern half of Poland.
     */
    public static BoundingBox getNorthernPolandBounds() {
        return new BoundingBox(POLAND_NORTH, POLAND_EAST, NORTHERN_POLAND_SOUTH, POLAND_WEST);
    }
}
