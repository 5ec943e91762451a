/*
 * Holds a single ProtobufRequest, set once in the constructor and exposed read-only.
 */
package me.ixnobex.sdk.beacon.protocol;

/**
 * Klasa przechowująca request.
 */
public class RequestHolder {
    private final ProtobufRequest request;

    public RequestHolder(ProtobufRequest request) {
        this.request = request;
    }

    public ProtobufRequest getRequest() {
        return request;
    }
}
