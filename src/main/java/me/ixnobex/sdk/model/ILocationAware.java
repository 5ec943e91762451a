/*
 * Setters and getters for the location attached to an object, its time difference value, the scan
 * source that supplied it, and which location providers were enabled. No call order is imposed.
 */
package me.ixnobex.sdk.model;

import me.ixnobex.sdk.scan.ScanSource;

public interface ILocationAware {
    public LocationModel getLocation();

    public long getLocationTimeDiff();

    public void setTimeDiff(long timeDiff);

    public void setProvider(ScanSource pType);

    public ScanSource getProviderType();

    public void setLocation(LocationModel location);

    public LocationProviderSettings getLocationProviderSettings();

    public void setLocationProviderSettings(LocationProviderSettings locationProviderSettings);
}
