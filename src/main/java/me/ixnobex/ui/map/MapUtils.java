/*
 * Static helpers for the OSM map: one formats a location's recorded time span as text, and two
 * turn positions into the two corners of a padded bounding box. boundingCorners takes the extremes
 * over many overlays and cornersAround takes a single point; both hand the minimum and maximum
 * latitude and longitude to computeCorners. computeCorners rounds those, clamps the radius to at
 * least 100 metres, turns it into degrees and can widen the longitude padding by the cosine of
 * latitude.
 */
package me.ixnobex.ui.map;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.utils.DateUtils;

import org.osmdroid.util.GeoPoint;

/**
 * Utils related to OSM maps
 *
 */
public class MapUtils {

	/**
	 * Format timespan first to last documented position
	 */
	public static String formatTimeSpan(GpsLocation location){
		// Spans longer than one minute (60000 ms) show as "start to end", with the word between
		// them taken from the app resources through NotiOneApp.appContext; shorter spans show only
		// the GPS fix time.
		if(location.getEndTime() - location.getStartTime()> 60000L){
			return DateUtils.formatTime(location.getStartTime())+" "+ NotiOneApp.appContext.getResources().getString(R.string.to) +" "+ DateUtils.formatTime(location.getEndTime());
		}
		return DateUtils.formatTime(location.getGpsTime());
	}

	/**
	 * Compute bounding corners around markers' radius
	 */
	public static List<BoundingPoint> boundingCorners(ArrayList<RadiusOverlay> markerLocations, boolean withCorrection) {
		// Each extreme starts at the opposite end of the double range, so the first overlay sets
		// all four; an empty list leaves them at these starting values.
		double minLatitude = Double.MAX_VALUE;
		double maxLatitude = -Double.MAX_VALUE;
		double minLongitude = Double.MAX_VALUE;
		double maxLongitude = -Double.MAX_VALUE;

		for (RadiusOverlay mapItem : markerLocations) {
			if (mapItem.getMyLocation().getLatitude() <minLatitude){
				minLatitude = mapItem.getMyLocation().getLatitude();
			}

			if (mapItem.getMyLocation().getLatitude() >maxLatitude){
				maxLatitude = mapItem.getMyLocation().getLatitude();
			}

			if (mapItem.getMyLocation().getLongitude() <minLongitude){
				minLongitude = mapItem.getMyLocation().getLongitude();
			}
			if (mapItem.getMyLocation().getLongitude() > maxLongitude){
				maxLongitude = mapItem.getMyLocation().getLongitude();
			}
		}

		// Only the largest radius pads the box, and it is added beyond the extreme edges, so the
		// padding is at least each overlay's own radius.
		int maxRadius = 0;
		for (int i = 0; i < markerLocations.size(); i++) {
			if (markerLocations.get(i).getRadius() > maxRadius) {
				maxRadius = markerLocations.get(i).getRadius();
			}
		}

		return computeCorners(maxRadius, maxLatitude, maxLongitude, minLatitude, minLongitude, withCorrection);
	}

	/**
	 * Compute bounding corners around point and radius
	 */
	public static List<BoundingPoint> cornersAround(GeoPoint center, int radius, boolean withCorrection) {
		double minLatitude = Double.MAX_VALUE;
		double maxLatitude = -Double.MAX_VALUE;
		double minLongitude = Double.MAX_VALUE;
		double maxLongitude = -Double.MAX_VALUE;
		// A null center leaves the four extremes at their starting values.
		if (center != null) {
			if(center.getLatitude() < minLatitude) {
                minLatitude = center.getLatitude();
            }
			if(center.getLatitude() > maxLatitude) {
                maxLatitude = center.getLatitude();
            }
			if(center.getLongitude() < minLongitude){
                minLongitude = center.getLongitude();
            }
			if(center.getLongitude() >maxLongitude) {
                maxLongitude = center.getLongitude();
            }
		}

		return computeCorners(radius, maxLatitude, maxLongitude, minLatitude, minLongitude, withCorrection);
	}

	/**
	 * Compute bounding corners around geopoint, with additional radius
	 * both for longitude and latitude
	 */
	private static List<BoundingPoint> computeCorners(int radius, double maxLatitude, double maxLongitude, double minLatitude, double minLongitude, boolean withCorrection) {
		List<BoundingPoint> corners = new ArrayList<BoundingPoint>();
		maxLatitude = roundCoordinate(maxLatitude);
		maxLongitude = roundCoordinate(maxLongitude);
		minLatitude = roundCoordinate(minLatitude);
		minLongitude = roundCoordinate(minLongitude);
		// Worked example: a radius of 50 becomes 100 m, which is 0.1 km / 111.111 ≈ 0.0009 degrees
		// of latitude of padding.
		radius = clampRadius(radius);

		// kilometres per degree
		double radDist = (double) radius / 1000 / 111.111;

		// Each longitude edge is widened for its own latitude, where a degree of longitude is shorter.
		double maxLongDelta = radDist / lonScale(withCorrection, maxLatitude);
		double minLongDelta = radDist / lonScale(withCorrection, minLatitude);

		// The list always holds exactly two points: the padded north-east corner first, then the
		// padded south-west corner.
		corners.add(new BoundingPoint(maxLatitude + radDist, maxLongitude + maxLongDelta)); //TOP
		corners.add(new BoundingPoint(minLatitude - radDist, minLongitude - minLongDelta)); //BOTTOM

		return corners;
	}

	/**
	 * Scale factor for the longitude delta
	 * @param withCorrection - correct "widthScaleFactor"
	 */
	private static double lonScale(boolean withCorrection, double latitude){
		double widthScaleFactor = 1;
		if(withCorrection) {
			// At latitude 60 the cosine is 0.5, so the 0.0009 degree padding becomes about 0.0018
			// degrees of longitude; without correction the factor stays 1.
			widthScaleFactor = Math.cos(Math.toRadians(latitude));
		}
		return widthScaleFactor;
	}

	/**
	 * Round coordinate to six decimal places
	 */
	private static double roundCoordinate(double coordinate){
		// Example: 52.2296756 becomes 52.229676.
		return (Math.round(coordinate * 1e6) / 1e6);
	}

	/**
	 * Radius cannot be less than 100
	 */
	private static int clampRadius(int radius){
		if(radius < 100){
			radius = 100;
		}
		return radius;
	}

}
