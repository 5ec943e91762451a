/*
 * Decodes the find-beacon reply and keeps only its header status; malformed bytes throw first.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppFindBeaconResponse extends NetworkResponse
{

	@Override
	public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException
	{
		NotiServiceProtocol.AppFindBeaconResponse response = NotiServiceProtocol.AppFindBeaconResponse.parseFrom(protoBuffMessage);

		setStatus(response.header.status);
	}

}
