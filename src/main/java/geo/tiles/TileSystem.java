package geo.tiles;

import android.graphics.Point;

import org.osmdroid.util.GeoPoint;

/**
 * 
 * Converts between geographic coordinates, pixels, tiles and quadkeys on a Mercator map
 * split into power of two sized tiles.
 * 
 *	The default TileSize is 256.
 * 
 */

public final class TileSystem {

    public static void setTileSize(int mTileSize) {
        // Caps the zoom so tileSize << maxZoomLevel stays within a positive int. Example: 256 has
        // log2 of 8, so the cap is 31-8-1 = 22 and the map size is 2^30. The result is truncated
        // to int.
        maxZoomLevel = 31 - (int) (Math.log(mTileSize) / Math.log(2)) -1;

        tileSize = mTileSize;
    }

    public static int getTileSize() {
        return tileSize;
    }
    
    public static int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * The number of degrees latitude for the closest map position in respect to the north or south pole.
     */
    private static final double MIN_LATITUDE = -85.05112878;

    /**
     * The number of degrees latitude for the closest map position in respect to the north or south pole.
     */
    private static final double MAX_LATITUDE = 85.05112878;

    /**
     * The number of degrees longitude for the closest map position in respect to the west or east pole.
     */
    private static final double MIN_LONGITUDE = -180;

    /**
     * The number of degrees longitude for the closest map position in respect to the west or east pole.
     */
    private static final double MAX_LONGITUDE = 180;

    /**
     * The earth's radius, in meters.
     */
    private static final double EARTH_RADIUS = 6378137;

    /**
     * Describes the side length of a power of two size tile in pixels.
     */
    protected static int tileSize = 256;

    /**
     * Pre-calculated maximum zoom level based on tileSize.
     */
    private static int maxZoomLevel = 22;

    // ===========================================================
    // Utility-Functions / Getter-Setter
    // ===========================================================

    /**
     * Clips a number to the specified minimum and maximum values.
     * 
     * @param n
     *            The number to clip.
     * @param minValue
     *            Minimum allowable value.
     * @param maxValue
     *            Maximum allowable value.
     * @return The clipped value.
     */
    private static double clamp(final double n, final double minValue, final double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    /**
     * Determines the map width and height (in pixels) at a specified level of detail.
     * 
     * @param levelOfDetail
     *            Level of detail, from 1 (lowest detail) to MaxZoom (highest detail).
     * @return The map width and height in pixels.
     */
    public static int getMapSize(final int levelOfDetail) {
        // Levels above maxZoomLevel are capped so the shift cannot overflow. Example: tileSize 256
        // at level 3 gives 2048.
        return (tileSize << (levelOfDetail >= maxZoomLevel ? maxZoomLevel : levelOfDetail));
    }

    /**
     * Determines the ground resolution (in meters per pixel) at a specified latitude and
     * level of detail. This formula assumes a Mercator projection.
     * 
     * @param latitude
     *            Latitude (in degrees) at which to measure the ground resolution.
     * @param levelOfDetail
     *            Level of detail between 1 and maxZoomLevel.
     * @return The ground resolution, in meters per pixel.
     */
    public static double groundResolution(double latitude, final int levelOfDetail) {
        latitude = clamp(latitude, MIN_LATITUDE, MAX_LATITUDE);
        // Circumference at this latitude divided by map width in pixels. Example: at the equator,
        // level 0 with 256 gives about 156543 m per pixel.
        return Math.cos(latitude * Math.PI / 180) * 2 * Math.PI * EARTH_RADIUS / getMapSize(levelOfDetail);
    }

    /**
     * Determines the map scale on the screen.
     * 
     * @param latitude
     *            desired latitude.
     * @param levelOfDetail
     *            Level of detail between 1 and the maximum available zoom.
     * @param screenDpi
     *            The screen resolution in dots per inch.
     * @return the map scale.
     */
    public static double metersToPixels(final double latitude, final int levelOfDetail, final int screenDpi) {
        // Multiplying metres per pixel by pixels per inch and dividing by 0.0254 metres per inch
        // gives ground metres per screen metre.
        return groundResolution(latitude, levelOfDetail) * screenDpi / 0.0254;
    }

    // ===========================================================
    // Mercator / Pixel Conversions
    // ===========================================================

    public static Point latLongToPixels(final double latitude, final double longitude,
    		final int levelOfDetail, final Point reuse) {
    	// A non-null reuse is filled in and returned, so the caller's object changes.
    	Point out = reuse;
    	if (out == null)
    		out = new Point();

        // Beyond about ±85.05 degrees the Mercator map is no longer square. At ±90 the log below
        // would be infinite.
        final double latitudeClamped  = clamp(latitude,  MIN_LATITUDE,  MAX_LATITUDE);
        final double longitudeClamped = clamp(longitude, MIN_LONGITUDE, MAX_LONGITUDE);

        final double x = (longitudeClamped + 180) / 360;
        final double sinlat = Math.sin(latitudeClamped * Math.PI / 180);
        // y is 0 at the north limit, 0.5 at the equator and 1 at the south limit.
        final double y = 0.5 - Math.log((1 + sinlat) / (1 - sinlat)) / (4 * Math.PI);

        final int mapSize = getMapSize(levelOfDetail);

        // Adding 0.5 rounds to the nearest pixel. The clamp keeps longitude 180 on the last pixel.
        // Example: map size 256 and longitude 0 give 128.
        out.x = (int) clamp(x * mapSize + 0.5, 0, mapSize - 1);
        out.y = (int) clamp(y * mapSize + 0.5, 0, mapSize - 1);
        return out;
    }

    public static GeoPoint pixelsToLatLong(final int pixelX, final int pixelY, final int levelOfDetail,
    		final GeoPoint reuse) {
    	GeoPoint out = reuse;
    	if (out == null)
    		out = new GeoPoint(0, 0);

        final double mapSize = getMapSize(levelOfDetail);
        // x runs from -0.5 to 0.5 and y from 0.5 at the top to -0.5 at the bottom.
        final double x = (clamp(pixelX, 0, mapSize - 1) / mapSize) - 0.5;
        final double y = 0.5 - (clamp(pixelY, 0, mapSize - 1) / mapSize);

        // Inverse Mercator. Example: y = 0 gives atan(1) = π/4, so latitude 0.
        final double latitude = 90 - 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        final double longitude = 360 * x;

        out.setLatitude(latitude);
        out.setLongitude(longitude);
        return out;
    }

    // ===========================================================
    // Tile / Pixel Conversions
    // ===========================================================

    public static Point pixelsToTile(final int pixelX, final int pixelY, final Point reuse) {
    	Point out = reuse;
    	if (out == null)
    		out = new Point();

        // Integer division truncates toward zero. Example: pixel 300 with size 256 gives tile 1,
        // and pixel -1 gives tile 0.
        out.x = pixelX / tileSize;
        out.y = pixelY / tileSize;
        return out;
    }

    public static Point tileToPixels(final int tileX, final int tileY, final Point reuse) {
    	Point out = reuse;
    	if (out == null)
    		out = new Point();

        out.x = tileX * tileSize;
        out.y = tileY * tileSize;
        return out;
    }

    // ===========================================================
    // QuadKeys
    // ===========================================================

    public static String tileXYToQuadKey(final int tileX, final int tileY, final int levelOfDetail) {
        // One digit per level, most significant bit first. Each digit is the x bit plus twice the
        // y bit. Example: tile (3,5) at level 3 gives "213". A level of 0 or less gives "".
        final StringBuilder quadKey = new StringBuilder();

        for (int i = levelOfDetail; i > 0; i--) {
            char digit = '0';
            final int mask = 1 << (i - 1);
            if ((tileX & mask) != 0) {
                digit++;
            }
            if ((tileY & mask) != 0) {
                digit++;
                digit++;
            }
            quadKey.append(digit);
        }

        return quadKey.toString();
    }

    public static Point quadKeyToTile(final String quadKey, final Point reuse) {
    	Point out = reuse;
    	if (out == null)
    		out = new Point();

        int tileX = 0, tileY = 0;
        // The key length is the level, so "" gives tile (0,0). Example: "213" gives (3,5). Any
        // digit other than 0 to 3 throws.
        final int levelOfDetail = quadKey.length();
        for (int i = levelOfDetail; i > 0; i--) {
            final int mask = 1 << (i - 1);
            switch (quadKey.charAt(levelOfDetail - i)) {
                case '0':
                    break;
                case '1':
                    tileX |= mask;
                    break;
                case '2':
                    tileY |= mask;
                    break;
                case '3':
                    tileX |= mask;
                    tileY |= mask;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid QuadKey digit sequence.");
            }
        }

        out.set(tileX, tileY);
        return out;
    }

}
