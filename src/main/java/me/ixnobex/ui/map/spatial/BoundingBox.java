package me.ixnobex.ui.map.spatial;

/**
 * An axis-aligned box in degrees: minimum and maximum latitude and longitude.
 */
public class BoundingBox {
    private float minLatitude;
    private float minLongitude;
    private float maxLatitude;
    private float maxLongitude;

    public BoundingBox() {
    }

    public BoundingBox(float minLatitude, float minLongitude, float maxLatitude, float maxLongitude) {
        set(minLatitude, minLongitude, maxLatitude, maxLongitude);
    }

    public void set(float minLatitude, float minLongitude, float maxLatitude, float maxLongitude) {
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
    }

    /**
     * True when the two boxes share at least one point (edges included).
     */
    public boolean intersects(BoundingBox other) {
        return other.minLatitude <= maxLatitude && other.maxLatitude >= minLatitude
                && other.minLongitude <= maxLongitude && other.maxLongitude >= minLongitude;
    }

    @Override
    public String toString() {
        return "BoundingBox[" + minLatitude + ", " + minLongitude + ", " + maxLatitude + ", " + maxLongitude + "]";
    }
}
