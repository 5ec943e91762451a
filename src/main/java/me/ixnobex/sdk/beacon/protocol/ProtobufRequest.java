package me.ixnobex.sdk.beacon.protocol;

import com.google.protobuf.nano.MessageNano;

/**
 * A request to the beacon server; subclasses build the protobuf body. A timeout of 0 means the
 * communication's default.
 */
public abstract class ProtobufRequest {

    private int readTimeout = 0;
    private int connectionTimeout = 0;

    public abstract MessageNano createProtobufObject();

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }
}
