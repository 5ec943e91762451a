/*
 * Base for server replies: a subclass fills itself from the raw bytes in parseFrom and may record
 * a status code, which NetworkService compares with ResultCode.INVALID_PASSWORD.
 */
package me.ixnobex.services.network;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.Serializable;

public abstract class NetworkResponse implements Serializable {

    private static final long serialVersionUID = -3591435943909808049L;

    private int status;

    public int getStatus() {
        return status;
    }

    protected void setStatus(int status) {
        this.status = status;
    }

    abstract public void parseFrom(byte[] data) throws InvalidProtocolBufferNanoException;
}
