/*
 * Turns a request message type and raw bytes into a parsed reply object by instantiating the
 * type's reply class reflectively.
 */
package me.ixnobex.services.network;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.utils.Logger;

public class ResponseFactory {

    public static NetworkResponse parseResponse(MessageType type, byte[] data) throws InvalidProtocolBufferNanoException {

        NetworkResponse response;
        // UNKNOWN and null data both give null, while an empty array gives a reply instance that
        // is never parsed.
        if (type == MessageType.UNKNOWN ||
                data == null) {
            return null;
        }

        response = createResponse(type);
        if (response != null) {
            if (data.length > 0) {
                response.parseFrom(data);
            }
        }

        return response;
    }

    /**
     * Needs a type with a reply class: for a response entry or UNKNOWN getResponseCls() is null
     * and the call throws NullPointerException.
     */
    public static NetworkResponse createResponse(MessageType type) {
        NetworkResponse response = null;
        try {
            response = (NetworkResponse) type.getResponseCls().newInstance();
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }

        return response;
    }

    /**
     * Same as createResponse but returns null when the type has no reply class, for example
     * APP_LOGIN_RESPONSE.
     */
    public static NetworkResponse createNullableResponse(MessageType type) {
        NetworkResponse response = null;
        try {
            Class<?> cls = type.getResponseCls();

            if (cls == null) {
                return null;
            }

            response = (NetworkResponse) cls.newInstance();
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }

        return response;
    }
}
