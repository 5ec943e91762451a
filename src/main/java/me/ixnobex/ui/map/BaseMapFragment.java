package me.ixnobex.ui.map;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.ui.activities.device.profile.mvp.view.ProfileMapView;
import me.ixnobex.ui.dialogs.TipFragment;
import me.ixnobex.ui.map.view.MapPresenter;
import me.ixnobex.ui.map.listview.MarkerListView;

import org.osmdroid.util.GeoPoint;

/**
 * Fragment that contains OSM map and allows to display markers
 *
 */
public abstract class BaseMapFragment extends Fragment implements MarkerListView{

	protected FloatingActionButton fab;

	protected View view;

	/**
	 * Recorded once in initFab, from the button's position when the view is created.
	 */
	protected float fabBaseY = 0;

    private ProfileMapView profileListener;

    /**
     * Set in onCreateView; only showEmpty checks it for null before use.
     */
    MapPresenter presenter;
    Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	view = inflater.inflate(R.layout.osm_map, container, false);
    	// The fab click handler reads presenter only when tapped, after initPresenter has already
    	// set it.
    	initFab(view);

    	initPresenter(view);

    	return view;
    }

	protected void initFab(View view){
		fab = (FloatingActionButton) view.findViewById(R.id.fab_center);
		fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tabs_history)));
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.disableLocation();
			}
		});
		fabBaseY = fab.getY();
	}

    @Override
    public void onPause() {
    	super.onPause();
    	// The presenter is released on every pause and set up again in onResume, so each uninit
    	// pairs with one init.
    	presenter.uninit();
    	mHandler.removeCallbacks(null);
    }
    @Override
    public void onResume() {
    	super.onResume();
    	presenter.init();
    }

    /**
     * Init map and map overlays
     */
    private void initPresenter(View view) {
    	// This fragment is passed as the presenter's view, together with the current context.
    	presenter = new DeviceProfilePresenter(this, getContext());
    	presenter.attachOverlay(view);
    }

    /**
     * Show one marker
     */
    protected void showMapItem(MapItem item, boolean isTracking, boolean isCentered){
    	presenter.updateMarker(item, isTracking, isCentered);
    }


    /**
     * Set listener which will be called on map markers events
     */
	protected void setProfileListener(ProfileMapView listener){
		this.profileListener = listener;
	}


	/**
	 * Pass items to the map as markers
	 */
	protected void showMapItems(List<GpsLocation> items) {
		presenter.addMarkers(items);
	}

	/**
	 * Show the given devices on the map
	 */
	protected void showDevices(List<Beacon> markerLocations) {
		presenter.showHistory(markerLocations);

	}


	protected void refreshOverlays(){
		presenter.hideRoute();
	}

    protected void clearOverlays(){
    	presenter.enableLocation();
    }

	/**
	 * Set interaction enabled for the map (drag map etc.) based on externals state (for example permissions).
	 */
	protected void setInteractionEnabled(boolean enabled) {
		presenter.setTrafficVisible(enabled);
	}


	/**
	 * Set status text.
	 */
	protected void setStatusText(String valueOf){
		presenter.showMessage(valueOf);
	}

	/**
	 * Set new zoom level for map
	 */
	protected void setZoomLevel(int level){
		presenter.setMapType(level);
	}

	/**
	 * Clear map markers and draw them again
	 */
	protected void reloadMap() {
		// Markers are cleared first, then the route is shown again.
		presenter.clearMap();
		presenter.showRoute();
	}

	protected void resetTrack() {
		presenter.refreshMap();
	}

    /**
     * Close the info dialogs of the markers
     */
    @Override
    public void showEmpty() {
    	 // Before onCreateView the presenter is null, and the call does nothing.
    	 if (presenter != null) {
    		 presenter.dismissInfoDialog();
    	 }
    }

    /**
     * Switch the fab icon to rotate, on the main thread
     */
    @Override
    public void hideEmpty() {
		// The icon change is posted to the main looper, so this method can be called from any
		// thread.
		Runnable run = new Runnable() {
			public void run() {
				fab.setImageResource(R.drawable.ic_rotate);
			}
		};
		mHandler.post(run);
    }

    /**
     * Switch the fab icon to my location
     */
    @Override
    public void showError() {
    	// The icon is set directly, so callers must already be on the main thread.
    	fab.setImageResource(R.drawable.icon_my_location);
    }

    @Override
    public void hideError() {
    	// Forwards only when a listener was set through setProfileListener.
    	if (profileListener != null){
    		profileListener.disableFindMe();
    	}
    }

	protected void showPickerDialog(int requestCode, String hint, final TipFragment.TipListener listener)
	{
		presenter.requestPermission(getActivity(), requestCode, hint, listener);
	}

	/**
	 * Filter and draw corresponding records
	 */
	protected void showHistory(List<GpsLocation> filterRows) {
	    presenter.drawRoute(filterRows);
	}

    /**
     * Filter out records which are out of region, and return left ones
     */
	protected List<GpsLocation> filterItems(List<GpsLocation> mapEdges){
		return presenter.filterRecords(mapEdges);
	};

	protected void showPath(ArrayList<GeoPoint> mapEdges) {
	}

}
