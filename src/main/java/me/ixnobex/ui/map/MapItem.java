package me.ixnobex.ui.map;

import android.graphics.drawable.Icon;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.utils.DateUtils;

/**
 *  One item on the OSM map: contains information on image, caption, radius, etc.
 *
 */
public class MapItem {

	/**
	 * Icon
	 */
	private Icon icon;


	/**
	 * Name displayed in the caption
	 * */
	private String name;


	/**
	 * Body string
	 * */
	private String body;

	/**
	 * Address
	 */
	private String address;

	/**
	 * Can be null, if item doesn't contain a center
	 * */
	private BoundingPoint center;

	/**
	 * Accuracy radius
	 * */
	private int radius;

	public int getDisplayRadius() {
		return displayRadius;
	}

	/**
	 * No clamp is applied here; only the constructors raise the value to at least 100.
	 */
	public void setDisplayRadius(int displayRadius) {
		this.displayRadius = displayRadius;
	}

	/**
	 * At least 100, used for display
	 */
	private int displayRadius;


	/**
	 * Drawn with difference color
	 * */
	private boolean highlighted;


	/**
	 * Is tap event accepted
	 * * */

	private boolean selectable;


	/**
	 * The radius must be set before the display radius is derived from it; with a null position,
	 * center stays null, radius stays 0 and the display radius becomes 100.
	 */
	public MapItem(Beacon dataModel, boolean highlighted, boolean selectable){
		setCenterFrom(dataModel.getPosition());
		setName(dataModel.getName());
		setBody(DateUtils.formatLastSeenTime(dataModel));
		setRadiusFrom(dataModel.getPosition());
		setDisplayRadius(clampRadius(radius));
		setHighlighted(highlighted);
		setSelectable(selectable);
		if(dataModel.getPosition() != null) {
			setAddress(dataModel.getPosition().getAddress());
		}
	}

	/**
	 * The center is stored as given and may be null; the display radius is the radius raised to at
	 * least 100.
	 */
	public MapItem(BoundingPoint center, String name, String body, String address, int radius, boolean highlighted, boolean selectable) {
		this.center = center;
		this.name = name;
		this.body = body;
		this.radius = radius;
		setAddress(address);
		setDisplayRadius(clampRadius(this.radius));
		setHighlighted(highlighted);
		setSelectable(selectable);
	}

	/**
	 * Getter of center - used for marker and circle
	 */
	public BoundingPoint getCenter() {
		return center;
	}

	/**
	 * Set center of marker from a location
	 */
	public void setCenterFrom(GpsLocation location) {
		// A null location leaves the previous center in place.
		if(location != null) {
			this.center = new BoundingPoint(location.getLatitude(), location.getLongitude());
		}
	}


	/**
	 * Getter of map icon
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Set map icon
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * Getter of name - caption that displayed in icon bubble
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set name - will be displayed in caption
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Body of the map item, e.g. the last seen time
	 */
	public String getBody() {
		return body;
	}

	/**
	 * Set text for body
	 */
	public void setBody(String body) {
		this.body = body;
	}


	/**
	 * Getter of radius
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * Set radius from the location accuracy
	 */
	public void setRadiusFrom(GpsLocation location) {
		// A null location leaves the previous radius in place.
		if(location != null) {
			this.radius = location.getAccuracy();
		}
	}

	/**
	 * Radius cannot be less than 100
	 */
	private int clampRadius(int radius){
		// For example, an accuracy of 35 is displayed as 100, while 250 stays 250.
		if(radius < 100){
			radius = 100;
		}
		return radius;
	}


	/**
	 * Is this item highlighted (if yes it generated with different color)
	 */
	public boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * Set highlighted mode for item: if true item shold be generated with pre-defined color
	 */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Whether the item accepts tap events
	 */
	public boolean isSelectable() {
		return selectable;
	}

	/**
	 * Set interactive mode for object: true if object yields on tap event
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * Address of map item
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Set address in text format to display it
	 */
	public void setAddress(String address) {
		this.address = address;
	}
}
