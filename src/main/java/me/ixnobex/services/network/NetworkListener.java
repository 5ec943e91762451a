/*
 * Callbacks through which a CommunicationTask reports a reply or a failure; NetworkService
 * implements them by posting NetworkEvents.
 */
package me.ixnobex.services.network;

public interface NetworkListener {

    void onMessageReceived(NetworkResponse response, NetworkRequest request);

    void onShutdown();

    void onMessageFail(NetworkRequest request);

    void onResponseFromCache(NetworkResponse response);
}
