/*
 * Base for providers that collect location-aware items and hand them to a listener in batches.
 */
package me.ixnobex.sdk.location.provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.ILocationAware;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;

public abstract class LocationProvider {

    public interface LocationsReadyListener<K extends ILocationAware> {
        void onLocationsReady(List<K> awareList);
    }

    protected LocationsReadyListener listener ;
    protected Context context;
    /**
     * Pending items; reset, uninit and flushAwares all empty it.
     */
    private List<ILocationAware> awares = new ArrayList<ILocationAware>();

    public LocationProvider(Context context, LocationsReadyListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void addAwares(List<? extends ILocationAware> awares) {
        this.awares.addAll(awares);
    }
    
    public void reset(ScanPreconditions conditions) {
        awares.clear();
    }

    public void uninit() {
        awares.clear();
    }
    
    /**
     * Returns the live list, so subclasses change the pending items directly.
     */
    protected List<ILocationAware> getAwares() {
        return awares;
    }
    
    protected void flushAwares() {
        // The listener gets a copy, and only when something is pending; the list is cleared either
        // way, so with a null listener the batch is dropped.
        if(listener != null && awares.size()>0){
            listener.onLocationsReady(new ArrayList<ILocationAware>(awares));
        }
        awares.clear();
    }

}
