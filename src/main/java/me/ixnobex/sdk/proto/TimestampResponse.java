/*
 * Response that decodes a Timestamp message and keeps its time value. getTimestamp returns 0 until
 * a parse succeeds, and a failed parse keeps the earlier value.
 */
package me.ixnobex.sdk.proto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.beacon.protocol.Message;
import me.ixnobex.sdk.protocol.beacon.Messages;

public class TimestampResponse extends Message {

    private long timestamp;

    public TimestampResponse() {
    }

    @Override
    public void parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        timestamp = Messages.Timestamp.parseFrom(bytes).time;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
