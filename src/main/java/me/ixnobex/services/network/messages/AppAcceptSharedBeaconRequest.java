package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppAcceptSharedBeaconRequest extends NetworkRequest {

    private String email;
    private int beaconId;
    private boolean accept;

    /* (non-Javadoc)
     * @see me.ixnobex.services.network.NetworkRequest#createProtobufObject()
     */
    @Override
    public com.google.protobuf.nano.MessageNano createProtobufObject() {
        appRequestHeader=getHeader(false);
        NotiServiceProtocol.AppAcceptBeaconRequest request = new NotiServiceProtocol.AppAcceptBeaconRequest();
        request.header=appRequestHeader;
        request.beaconId = beaconId;
        request.accept = isAccept();
        return request;
    }

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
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

	/**
	 * @return the accept
	 */
	public boolean isAccept() {
		return accept;
	}

	/**
	 * @param accept the accept to set
	 */
	public void setAccept(boolean accept) {
		this.accept = accept;
	}

}
