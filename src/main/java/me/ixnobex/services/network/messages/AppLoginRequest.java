/*
 * Turns an email, password, optional authentication type and a rules-accepted flag into a login
 * protobuf message.
 */
package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.LoginCredentials;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppLoginRequest extends NetworkRequest {

    private String email;
    private String password;
    private int authType;
    private boolean rulesAccepted;

    private static final long serialVersionUID = 1951404587672832494L;

    /**
     * Unlike other requests, the header comes from LoginCredentials.createRequestHeader rather
     * than getHeader, and the credentials are carried inside that header. An authType of 0 leaves
     * the credentials' own default in place.
     */
    @Override
    public com.google.protobuf.nano.MessageNano createProtobufObject() {

        LoginCredentials loginCredentials = new LoginCredentials();
        loginCredentials.setEmail(email);
        if (getAuthType() != 0)
            loginCredentials.setAuthenticationType(getAuthType());
        loginCredentials.setPassword(password, false);

        appRequestHeader = (NotiServiceProtocol.AppRequestHeader) loginCredentials.createRequestHeader(null, false);

        NotiServiceProtocol.AppLoginRequest request = new NotiServiceProtocol.AppLoginRequest();
        request.header = appRequestHeader;
        request.setRulesAccepted(rulesAccepted);


        return request;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }


    public void setAuthenticationType(int authType) {
        this.authType = authType;
    }

    public int getAuthType() {
        return this.authType;
    }

    /**
     * Can only switch the flag on; nothing in this class clears it once set.
     */
    public void setRulesAccepted() {
        this.rulesAccepted = true;
    }

}
