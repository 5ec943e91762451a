package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppCancelFindBeaconResponse extends NetworkResponse {

	@Override
	public void parseFrom(byte[] protoBuffMessage) {
		NotiServiceProtocol.AppCancelFindBeaconResponse response = NotiServiceProtocol.AppCancelFindBeaconResponse.parseFrom(protoBuffMessage);

		setStatus(response.header.status);
	}

}
