/*
 * Builds the socket-based Communication for a request, bound to the callback that will receive its
 * outcome.
 */
package me.ixnobex.sdk.beacon.protocol;

public class CommunicationFactory {
    public static Communication create(CommunicationCallback listener, ProtobufRequest request) {
        return new SocketCommunication(listener, request);
    }
}
