/*
 * Response that decodes a Toggle message and keeps only its enabled value. getFlag returns false
 * until a parse succeeds, and a failed parse leaves the old value in place.
 */
package me.ixnobex.sdk.proto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.beacon.protocol.Message;
import me.ixnobex.sdk.protocol.beacon.Messages;

public class FlagResponse extends Message {

    boolean flag;

    public FlagResponse() {
        super();
    }

    @Override
    public void parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        flag = Messages.Toggle.parseFrom(bytes).enabled;
    }

    public boolean getFlag() {
        return flag;
    }
}
