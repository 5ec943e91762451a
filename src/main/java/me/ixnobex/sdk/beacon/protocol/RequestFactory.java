/*
 * Creates an empty request for a MessageType by calling its request class's no-argument
 * constructor reflectively; reflection failures are logged and give null.
 */
package me.ixnobex.sdk.beacon.protocol;

import me.ixnobex.sdk.util.Logger;

public class RequestFactory {
    public static ProtobufRequest createRequest(MessageType type) {
        ProtobufRequest request = null;

        try {
            request = (ProtobufRequest) type.getCls().newInstance();
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }

        return request;
    }
}
