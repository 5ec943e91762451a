/*
 * Creates an empty request for a message type through its public no-argument constructor,
 * returning null when reflection fails.
 */
package me.ixnobex.services.network;

import me.ixnobex.utils.Logger;

public class RequestFactory {
    public static NetworkRequest createRequest(MessageType type) {
        NetworkRequest response = null;
        try {
            // For UNKNOWN getCls() is null and the NullPointerException is not caught here.
            response = (NetworkRequest)type.getCls().newInstance();
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }

        return response;
    }
}
