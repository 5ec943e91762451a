/*
 * Builds a sign-up message whose body is only a request header. The email, password and optional
 * authentication type set here are loaded into a LoginCredentials, which then creates the header
 * with true as its second argument; the result is cast to AppRequestHeader and also kept in
 * appRequestHeader.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.LoginCredentials;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppSignUpRequest extends NetworkRequest {

    private String email;
    private String password;
    private int authenticationType;

    @Override
    public MessageNano createProtobufObject() {
        LoginCredentials credentials = new LoginCredentials();
        credentials.setEmail(email);
        // Zero means no type was set, so the credentials keep their own default; any other value,
        // for example 2, is passed on.
        if (authenticationType != 0) {
            credentials.setAuthenticationType(authenticationType);
        }
        credentials.setPassword(password, true);

        appRequestHeader = (NotiServiceProtocol.AppRequestHeader) credentials.createRequestHeader(null, true);

        NotiServiceProtocol.AppSignupRequest request = new NotiServiceProtocol.AppSignupRequest();
        request.header = appRequestHeader;

        return request;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public int getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(int authenticationType) {
        this.authenticationType = authenticationType;
    }
}
