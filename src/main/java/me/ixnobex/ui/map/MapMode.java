package me.ixnobex.ui.map;

/**
 * Available map modes
 *
 */
public enum MapMode {
	/**
	 * Only the profile map disables double zoom.
	 */
	PROFILE_MAP(true),
	LIST_MAP(false),
	HISTORY_MAP(false);;

	/**
	 * Whether double zoom is disabled for the map
	 */
	private boolean doubleZoomDisable;

	MapMode(boolean doubleZoomDisable){
		this.doubleZoomDisable = doubleZoomDisable;
	}

	/**
	 * getter for zoom status
	 */
	public boolean isDoubleZoomDisable() {
		return doubleZoomDisable;
	}
}
