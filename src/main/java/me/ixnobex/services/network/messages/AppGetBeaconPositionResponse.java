/*
 * Decodes a beacon-positions reply into its mac and a list of GpsLocation points; both getters
 * return null until parseFrom has run.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppGetBeaconPositionResponse extends NetworkResponse
{
	private String mac;
	private List<GpsLocation> gpsPosition;


	@Override
	public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException
	{
		NotiServiceProtocol.AppGetBeaconPositionsResponse response = NotiServiceProtocol.AppGetBeaconPositionsResponse.parseFrom(protoBuffMessage);
		setStatus(response.header.status);
		this.mac = response.mac;
		// A new list is created on each parse, so a second parseFrom replaces the earlier
		// positions instead of appending.
		this.gpsPosition = new ArrayList<GpsLocation>();
		for (NotiServiceProtocol.GpsPosition g : response.positions)
		{
			this.gpsPosition.add(new GpsLocation(g));
		}
	}

	/**
	 * @return the mac
	 */
	public String getMac()
	{
		return mac;
	}

	/**
	 * @return the gpsPosition
	 */
	public List<GpsLocation> getGpsPosition()
	{
		return gpsPosition;
	}

}
