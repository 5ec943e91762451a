/*
 * Holds the user's own beacons and the beacons shared with them, decoded from the beacon-list
 * reply. Extending CacheableResponse makes this type one that CacheManager stores and merges, so
 * an instance may be filled from cached bytes as well as from a live reply. Both lists start empty
 * rather than null.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.services.network.CacheableResponse;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppGetBeaconListResponse extends CacheableResponse
{
	private List<Beacon> beaconList;

	/**
	 * @return the sharedBeaconList
	 */
	public List<SharedBeacon> getSharedBeaconList()
	{
		return sharedBeaconList;
	}

	private List<SharedBeacon> sharedBeaconList;

	public AppGetBeaconListResponse()
	{
		super();
		beaconList = new ArrayList<Beacon>();
		sharedBeaconList = new ArrayList<SharedBeacon>();

	}

	/* (non-Javadoc)
	 * @see me.ixnobex.services.network.NetworkResponse#parseFrom(byte[])
	 */
	@Override
	public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException
	{
		// Entries are appended to the lists, not replacing them, so calling parseFrom twice on one
		// instance yields duplicates.
		NotiServiceProtocol.AppGetBeaconListResponse response = NotiServiceProtocol.AppGetBeaconListResponse.parseFrom(protoBuffMessage);
		setStatus(response.header.status);
		for (NotiServiceProtocol.AppBeacon b : response.beacons)
		{
			beaconList.add(new Beacon(b));
		}
		for (NotiServiceProtocol.AppSharedBeacon sb : response.sharedBeacons)
		{
			sharedBeaconList.add(new SharedBeacon(sb));
		}

	}
	/**
	 * @return the beaconList
	 */
	public List<Beacon> getBeaconList()
	{
		return beaconList;
	}

	/**
	 * Sets the same offline flag on every own and shared beacon currently held; with empty lists
	 * it does nothing.
	 */
	public void setOfflineData(boolean state)
	{
		for (Beacon b : beaconList)
		{
			b.setOfflineData(state);
		}
		for (SharedBeacon b : sharedBeaconList)
		{
			b.setOfflineData(state);
		}
	}

}
