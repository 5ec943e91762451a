/*
 * Base type for server replies; subclasses fill themselves from received bytes through parseFrom,
 * and instances are Serializable.
 */
package me.ixnobex.sdk.beacon.protocol;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.Serializable;

public abstract class Message implements Serializable {
    private static final long serialVersionUID = -3591435943909808049L;

    public abstract void parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException;
}
