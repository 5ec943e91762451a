/*
 * Builds the task that carries one request over the network, always a ProtoSocketClient.
 */
package me.ixnobex.services.network;

public class CommunicationFactory {
    public static CommunicationTask create(NetworkListener listener, NetworkRequest request) {
        return new ProtoSocketClient(listener, request);
    }
}
