/*
 * Decodes the edit-beacon reply, recording the status and wrapping the edited beacon the server
 * returns.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.model.BeaconData;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppEditBeaconResponse extends NetworkResponse
{
	private BeaconData beaconData;

	@Override
	public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException
	{
		NotiServiceProtocol.AppEditBeaconResponse response = NotiServiceProtocol.AppEditBeaconResponse.parseFrom(protoBuffMessage);
		setStatus(response.header.status);
		// BeaconData is rebuilt from the reply's editedBeacon, so getBeaconData returns null until
		// parseFrom succeeds.
		this.beaconData = new BeaconData(response.editedBeacon);
	}

	public BeaconData getBeaconData()
	{
		return beaconData;
	}

}
