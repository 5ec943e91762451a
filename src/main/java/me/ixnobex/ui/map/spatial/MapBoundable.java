package me.ixnobex.ui.map.spatial;

/**
 * Something with a place on the map that a SpatialIndex can hold.
 */
public interface MapBoundable {
    BoundingBox toMapBounds();
}
