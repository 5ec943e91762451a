/*
 * Builds a delete-beacon protobuf message identifying the beacon by both mac and id, with the
 * standard header.
 */
package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppDeleteBeaconRequest extends NetworkRequest {

	private String mac;
	private int id;

	/**
	 * Copies mac and id at construction, so later changes to the Beacon object do not reach the
	 * request.
	 */
	public AppDeleteBeaconRequest(Beacon beacon) {
		this.mac = beacon.getMac();
		this.id = beacon.getId();
	}

	@Override
	public com.google.protobuf.nano.MessageNano createProtobufObject() {
		NotiServiceProtocol.AppDeleteBeaconRequest request = new NotiServiceProtocol.AppDeleteBeaconRequest();

		appRequestHeader = getHeader(false);

		request.header = appRequestHeader;
		request.mac = this.mac;
		request.setId(id);

		return request;
	}

}
