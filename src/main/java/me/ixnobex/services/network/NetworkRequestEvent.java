/*
 * Bus event asking NetworkService to send the wrapped request; NetworkService subscribes to it.
 */
package me.ixnobex.services.network;

public class NetworkRequestEvent {
    private final NetworkRequest request;

    public NetworkRequestEvent(NetworkRequest request) {
        this.request = request;
    }

    public NetworkRequest getRequest() {
        return request;
    }
}
