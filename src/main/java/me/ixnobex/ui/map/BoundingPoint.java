package me.ixnobex.ui.map;

/**
 * A point on the map (latitude, longitude in degrees), used for marker centres and bounding corners.
 */
public class BoundingPoint {
	private double latitude;
	private double longitude;

	public BoundingPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
