/*
 * Builds reply messages for a MessageType by reflectively instantiating its reply class, logging
 * reflection failures and returning null.
 */
package me.ixnobex.sdk.beacon.protocol;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.util.Logger;

public class ResponseFactory {
    public static Message parseResponse(MessageType type, byte[] buffer) throws InvalidProtocolBufferNanoException {
        Message message = null;
        // UNKNOWN or a null buffer gives null without creating anything.
        if (type != MessageType.UNKNOWN && buffer != null) {
            message = createResponse(type);
            // An empty buffer gives the reply object as constructed, unparsed.
            if (message != null && buffer.length > 0) {
                message.parseFrom(buffer);
            }
        }
        return message;
    }

    public static Message createResponse(final MessageType type) {
        Message message = null;
        try {
            message = (Message) type.getResponseCls().newInstance();
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }
        return message;
    }

    public static Message createResponseIfAny(final MessageType type) {
        Message message = null;
        try {
            Class<?> responseCls = type.getResponseCls();
            // Reply entries and UNKNOWN have no reply class, so this variant returns null for
            // them.
            if (responseCls != null) {
                message = (Message) responseCls.newInstance();
            }
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }
        return message;
    }
}
