/*
 * Contract for a scanned beacon: identity and signal readings, DFU flag and a settable beacon
 * counter. Through its parent interfaces it also covers report output, location, state and cell
 * info.
 */
package me.ixnobex.sdk.model;

import me.ixnobex.sdk.logs.report.model.IReportObject;

public interface IBeacon extends IReportObject , ILocationAware, IBeaconState, ICellAware{

    public String getUUID();

    public String getMacAddress();

    public int getRSSI();

    public boolean isInDfuMode();

	public int getRSSIatM();

    @Override
    public int hashCode();

    public int getMinor();

    public int getMajor();

    public long getBeaconCounter();

    public void setBeaconCounter(long counter);

}
