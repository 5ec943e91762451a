/*
 * Builds a password reminder message that carries nothing but a request header. That header is
 * produced by a LoginCredentials object holding the email set through setEmail; it is created with
 * a null first argument and false, then cast to AppRequestHeader and also kept in
 * appRequestHeader.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.LoginCredentials;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppRemindPasswordRequest extends NetworkRequest {

    private String email;

    @Override
    public MessageNano createProtobufObject() {

        LoginCredentials credentials = new LoginCredentials();
        credentials.setEmail(email);
        credentials.setPassword("a", false);

        appRequestHeader = (NotiServiceProtocol.AppRequestHeader) credentials.createRequestHeader(null, false);

        NotiServiceProtocol.AppRemindPasswordRequest request = new NotiServiceProtocol.AppRemindPasswordRequest();

        request.header = appRequestHeader;

        return request;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
