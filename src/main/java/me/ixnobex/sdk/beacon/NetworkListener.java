/*
 * Gets NetworkService results for requests other than beacon lists: a typed reply, or the type
 * that failed.
 */
package me.ixnobex.sdk.beacon;

import me.ixnobex.sdk.beacon.protocol.Message;
import me.ixnobex.sdk.beacon.protocol.MessageType;

public interface NetworkListener {
    void onMessageReceived(MessageType messageType, Message message);

    void onMessageFail(MessageType messageType);
}
