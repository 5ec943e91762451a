/*
 * Base for every request sent to the server: a subclass builds its protobuf message, and the base
 * carries per-request timeouts, a flag for whether a reply is expected, and the helper that builds
 * the request header. Requests are Serializable so they can travel in an Intent to NetworkService.
 */
package me.ixnobex.services.network;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;

import me.ixnobex.services.network.model.LoginCredentials;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;
import me.ixnobex.account.User;

public abstract class NetworkRequest implements Serializable {

    private static final long serialVersionUID = 4936415534303083475L;

    private int readTimeout = 0;
    private int connectionTimeout = 0;
    private boolean response = true;

    private LoginCredentials header = new LoginCredentials();
    /**
     * Transient, so it is not kept when the request is serialized into an Intent extra and read
     * back.
     */
    protected transient NotiServiceProtocol.AppRequestHeader appRequestHeader;

    protected NotiServiceProtocol.AppRequestHeader getHeader (User user, boolean appendFirebaseToken) {
        return (NotiServiceProtocol.AppRequestHeader) header.createRequestHeader (user, appendFirebaseToken);
    }

    /**
     * Builds the header without a user, passing null for it.
     */
    protected NotiServiceProtocol.AppRequestHeader getHeader (boolean appendFirebaseToken) {
        return (NotiServiceProtocol.AppRequestHeader) header.createRequestHeader (null, appendFirebaseToken);
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public abstract MessageNano createProtobufObject();

    public boolean hasResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }

}
