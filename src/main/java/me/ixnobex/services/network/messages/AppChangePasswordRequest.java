/*
 * Holds a new password and builds the change-password protobuf message with the standard header
 * from getHeader(false).
 */
package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppChangePasswordRequest extends NetworkRequest {


    private String password;



    @Override
    public com.google.protobuf.nano.MessageNano createProtobufObject() {
        appRequestHeader=getHeader(false);

        NotiServiceProtocol.AppChangePasswordRequest request = new NotiServiceProtocol.AppChangePasswordRequest();
        request.header=appRequestHeader;
        // The password is copied exactly as set, with no transformation in this class.
        request.password = password;
        return request;
    }

    public void setPassword(String password) {
        this.password = password;
    }

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

}
