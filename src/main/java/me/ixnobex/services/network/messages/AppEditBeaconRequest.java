/*
 * Wraps a BeaconData and converts it into an edit-beacon protobuf message with the standard
 * header.
 */
package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.BeaconData;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppEditBeaconRequest extends NetworkRequest {

	private BeaconData beaconData;

	@Override
	public com.google.protobuf.nano.MessageNano createProtobufObject() {
		appRequestHeader = getHeader(false);
		NotiServiceProtocol.AppEditBeaconRequest request = new NotiServiceProtocol.AppEditBeaconRequest();
		request.header = appRequestHeader;
		// beaconData must be set before this call. Its createProtobufObject result is cast to
		// AppBeaconData.
		request.beacon = (NotiServiceProtocol.AppBeaconData) beaconData.createProtobufObject();

		return request;
	}

	public void setBeaconData(BeaconData beaconData) {
		this.beaconData = beaconData;
	}

	public BeaconData getBeaconData() {
		return beaconData;
	}

	/**
	 * True only when the photo string is non-null and non-empty.
	 */
	public boolean avatarHasChanged() {
		return (beaconData.getPhoto() != null && beaconData.getPhoto()
				.length() > 0);
	}

}
