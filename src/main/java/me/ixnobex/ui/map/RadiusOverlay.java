package me.ixnobex.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

/**
 * Radius overlay for map to manage event region
 */
public class RadiusOverlay extends MyLocationNewOverlay {
	/**
	 * Listener that allow action from map after touch in app UI.
	 */
	public interface RadiusListener {
		/**
		 * Called when touch outside the area.
		 */
		void onTouchOutside();
		/**
		 * Called on ACTION_DOWN with whether the touch is inside the area.
		 */
		void onTouchInside(boolean insideArea);

		/**
		 * Event called when overlay is tapped
		 */
		void onRadiusChosen(String body, GeoPoint geopoint, int radius);

		/**
		 * Event called with a selected address
		 */
		void onAddressSelected(String address);
	}

	/**
	 * Dialog with additional data
	 */
	private Dialog infoDialog;
	/**
	 * Listener
	 */
	private RadiusListener listener;
	/**
	 * Radius to display in meters
	 */
	private int radius;
	/**
	 * Click area used to test if clicked area is inside or outside GPS record radius.
	 */
	private Location clickArea;

	/**
	 * Vertical offset of the info dialog
	 */
	private int yOffset;
	/**
	 * Context used for info dialog presentation
	 */
	private Context context;

	/**
	 * Text shown in the info dialog body
	 */
	private String body;
	/**
	 * Address shown in the info dialog header
	 */
	private String address;



	/**
	 * The scroll flag is assigned after its field initializer has run, so the constructor argument
	 * always replaces the default of true.
	 */
	public RadiusOverlay(IMyLocationProvider d, MapView mapView, String body, String address, int radius, RadiusListener listener, Context context, int yOffset, boolean scrollEnabled) {
		super(d, mapView);
		this.body = body;
		setAddress(address);
		this.radius = radius;
		this.context = context;
		setYOffset(yOffset);
		this.listener = listener;
		this.scrollEnabled=scrollEnabled;
		// FillPaint draws the region
		super.mCirclePaint.setColor(NotiOneApp.appContext.getResources().getColor(R.color.colorPrimaryDark));
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event, MapView mapView) {
		// The superclass handler runs first and its result is discarded; only the area test
		// decides the return value.
		super.onSingleTapUp(event, mapView);
		// A touch outside the area goes to onTouchOutside and returns false, which reports the
		// event as not handled by this overlay.
		if (!isTouchInArea(event)) {
			listener.onTouchOutside();
			return false;
		}
		if (listener != null) {
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
		// As in the handler above, the superclass result is ignored and only the area test decides
		// the outcome.
		super.onSingleTapConfirmed(event, mapView);
		if (!isTouchInArea(event)) {
			listener.onTouchOutside();
			return false;
        }
        // On a hit, the body, position and radius go to the listener before the info dialog opens.
        if (listener != null) {
			setDrawAccuracyEnabled(true);
			listener.onRadiusChosen(body, getMyLocation(), radius);
		}
		// Each hit builds a new dialog; the field keeps only the latest one, so dismissInfoDialog
		// can close only that one.
		showInfoDialog();

		return true;
	}

	/**
	 *  Show Info dialog with some addition data.
	 * */
	protected boolean showInfoDialog() {
		infoDialog = new Dialog(context);
		// Android requires requestFeature before setContentView; calling it after the content is
		// set throws.
		infoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		infoDialog.setContentView(R.layout.map_info_window_dialog);

		LinearLayout linearLayout = (LinearLayout) infoDialog
				.findViewById(R.id.dialog);

		// Any press on the dialog content closes it; other touch actions are not consumed.
		linearLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					infoDialog.dismiss();
					return true;
				}
				return false;
			}
		});

		Window window = infoDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		// Only the vertical position is changed, and dimming is cleared so the map behind the
		// dialog stays fully visible.
		wlp.y = yOffset;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);

		infoDialog.setCancelable(true);

		TextView txtAddress = (TextView) infoDialog.findViewById(R.id.map_popup_header);
		txtAddress.setText(address);
		TextView txtBody = (TextView) infoDialog.findViewById(R.id.map_popup_body);
		txtBody.setText(body);
		infoDialog.show();
		return true;
	}


	/**
	 * Dismiss info dialog
	 */
	public void dismissInfoDialog(){
		if (infoDialog != null) {
			infoDialog.dismiss();
		}
	}


	/**
	 * Return true if point is inside region
	 */
	public boolean isTouchInArea(MotionEvent event) {
		// The hit rectangle is built from clickArea, which is set only in setLocation, so this test depends
		// on setLocation having been called first.
		final double zoomLevel = mMapView.getProjection().getZoomLevel();
		// clickArea holds the clickable size in pixels; convert it to meters at the current zoom.
		Location area = new Location(clickArea);
		area.setAccuracy(clickArea.getAccuracy()
				* (float) TileSystem.GroundResolution(clickArea.getLatitude(), zoomLevel));
		return containsPoint(getMyLocationDrawingBounds(zoomLevel, area, null),
                (int) event.getX(),
                (int) event.getY());
	}

	/**
	 * Defaults to true, but the constructor always overwrites it.
	 */
	private boolean scrollEnabled = true;

	@Override
	public boolean onScroll(MotionEvent event, MotionEvent event2, float xf, float yf, MapView mapView) {
		super.onScroll(event, event2, xf, yf, mapView);
		// The superclass result is ignored; the return value depends only on scrollEnabled.
		return !scrollEnabled;
	}

	/**
	 * Return true if point exists in region
	 */
	protected boolean containsPoint(Rect rect, int x, int y){
		return rect.contains(x ,y);
	}
	/**
	 * Last location set on the overlay
	 */
	private Location lastLocation;


	@Override
	public void setLocation(Location location) {
		lastLocation = location;

		// clickArea is a copy of the location whose accuracy is replaced by the clickable-area
		// dimension in pixels, so the hit area has a fixed size rather than the GPS accuracy.
		clickArea = new Location(location);
		clickArea
                .setAccuracy(NotiOneApp.appContext.getResources().getDimension(R.dimen.marker_clickable_area));

		super.setLocation(location);
	}


	/**
	 * Getter of radius.
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * Getter of address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Set address for overlay
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Set offset for dialog
	 */
	public void setYOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	/**
	 * Setter for enable/disable scrolling of the map when overlay is touched
	 */
	public void setScrollEnabled(boolean value) {
		this.scrollEnabled = value;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		// Only ACTION_DOWN reaches the listener, with the area test result; the method always
		// returns false, so the event is never consumed here.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				listener.onTouchInside(isTouchInArea(event));
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		return false;
	}



	/**
	 * Whether the region is drawn in the highlight colour
	 */
	private boolean highlighted;

	/**
	 * Marks the region to be drawn in a different colour
	 */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Starts the overlay on its location provider, so the last known location is drawn.
	 */
	public void prepare() {
		enableMyLocation();
	}

	/**
	 * Position of the marker icon tip inside the icon, in pixels
	 */
	public void setOffset(int x, int y) {
		setPersonHotspot(x, y);
	}

	/**
	 * Icon shown at the location, and the one shown when the location has a bearing
	 */
	public void setIcon(Bitmap icon, Bitmap directionIcon) {
		setDirectionArrow(icon, directionIcon);
	}

	/**
	 * Applies the region colour and redraws the map once the overlay is set up.
	 */
	public void finish() {
		if (highlighted) {
			mCirclePaint.setColor(NotiOneApp.appContext.getResources().getColor(R.color.colorPrimary));
		}
		if (mMapView != null) {
			mMapView.postInvalidate();
		}
	}

	/**
	 * Centre of the region: the overlay location
	 */
	public GeoPoint getCenterPoint() {
		return getMyLocation();
	}

	/**
	 * Screen bounds of the region around the location (its accuracy converted to pixels at the zoom
	 * level) joined with the bounds of the icon.
	 */
	protected Rect getMyLocationDrawingBounds(double zoomLevel, Location lastFix, Rect reuse) {
		if (reuse == null) {
			reuse = new Rect();
		}
		Point position = mMapView.getProjection().toPixels(new GeoPoint(lastFix), null);
		final int posX = position.x;
		final int posY = position.y;

		if (mDrawAccuracyEnabled) {
			final int radius = (int) Math.ceil(lastFix.getAccuracy()
					/ (float) TileSystem.GroundResolution(lastFix.getLatitude(), zoomLevel));
			reuse.set(posX - radius, posY - radius, posX + radius, posY + radius);
		} else {
			reuse.set(posX, posY, posX, posY);
		}

		if (mPersonBitmap != null) {
			reuse.union(posX - (int) mPersonHotspot.x, posY - (int) mPersonHotspot.y,
					posX - (int) mPersonHotspot.x + mPersonBitmap.getWidth(),
					posY - (int) mPersonHotspot.y + mPersonBitmap.getHeight());
		}
		return reuse;
	}

}
