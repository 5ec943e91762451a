package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

/**
 * Sends the device's Firebase push token to the server.
 */
public class AppUpdateFirebaseTokenRequest extends NetworkRequest {
    private String token;

    @Override
    public MessageNano createProtobufObject() {
        NotiServiceProtocol.AppUpdateFirebaseTokenRequest request = new NotiServiceProtocol.AppUpdateFirebaseTokenRequest();

        appRequestHeader = getHeader(false);

        request.header = appRequestHeader;
        request.setToken(token);

        return request;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
