/*
 * Decodes the AppCheckYanosikSubscriptionResponse message and keeps only its header status;
 * malformed bytes throw before setStatus.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppCheckYanosikSubscriptionResponse extends NetworkResponse {

    @Override
    public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException {
        NotiServiceProtocol.AppCheckYanosikSubscriptionResponse response = NotiServiceProtocol.AppCheckYanosikSubscriptionResponse.parseFrom(protoBuffMessage);
        setStatus(response.header.status);
    }
}
