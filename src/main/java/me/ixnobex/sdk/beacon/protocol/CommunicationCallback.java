package me.ixnobex.sdk.beacon.protocol;

/**
 * Called from Communication on the network worker thread after each request. NetworkService does
 * nothing in onShutdown.
 */
public interface CommunicationCallback {
    /**
     * {@link MessageType} wiadomości, która została otrzymana w odpowiedzi od serwera oraz treść odpowiedzi.
     *
     * @param message Wiadomość, która została odebrana od serwera
     */
    void onMessageReceived(Message message, ProtobufRequest request);

    void onShutdown();

    /**
     * {@link MessageType} wiadomości, której nie udało się wysłać do serwera.
     *
     * @param request wiadomość, której nie udało się wysłać do serwera
     */
    void onMessageFail(ProtobufRequest request);
}
