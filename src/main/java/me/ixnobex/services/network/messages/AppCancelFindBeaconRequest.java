/*
 * Carries a beacon id and turns it into a cancel-find protobuf message, using the standard header
 * from getHeader(false).
 */
package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppCancelFindBeaconRequest extends NetworkRequest {
    private int beaconId;

    /**
     * The header is stored in the inherited appRequestHeader before being attached. beaconId is 0
     * when setBeaconId was never called.
     */
    @Override
    public com.google.protobuf.nano.MessageNano createProtobufObject() {
        appRequestHeader=getHeader(false);
        NotiServiceProtocol.AppCancelFindBeaconRequest request = new NotiServiceProtocol.AppCancelFindBeaconRequest();
        request.header=appRequestHeader;
        request.beaconId = beaconId;
        return request;
    }

    /**
	 * @return the beaconId
	 */
	public int getBeaconId() {
		return beaconId;
	}

	/**
	 * @param beaconId the beaconId to set
	 */
	public void setBeaconId(int beaconId) {
		this.beaconId = beaconId;
	}

}
