/*
 * Parses the accept-beacon reply with the generated protobuf class and keeps only its header
 * status; malformed bytes throw before setStatus runs.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppAcceptSharedBeaconResponse extends NetworkResponse
{

	/* (non-Javadoc)
	 * @see me.ixnobex.services.network.NetworkResponse#parseFrom(byte[])
	 */
	@Override
	public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException
	{
		NotiServiceProtocol.AppAcceptBeaconResponse response = NotiServiceProtocol.AppAcceptBeaconResponse.parseFrom(protoBuffMessage);

		setStatus(response.header.status);
	}

}
