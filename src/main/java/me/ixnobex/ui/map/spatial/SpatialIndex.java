package me.ixnobex.ui.map.spatial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds map items and finds those whose bounds meet a query box.
 */
public class SpatialIndex {
    private final List<MapBoundable> items = new ArrayList<>();

    public void clear() {
        items.clear();
    }

    public void addAll(Collection<? extends MapBoundable> boundables) {
        items.addAll(boundables);
    }

    public Set<MapBoundable> query(BoundingBox box) {
        Set<MapBoundable> result = new HashSet<>();
        for (MapBoundable item : items) {
            if (box.intersects(item.toMapBounds())) {
                result.add(item);
            }
        }
        return result;
    }
}
