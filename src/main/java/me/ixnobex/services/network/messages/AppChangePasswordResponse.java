/*
 * Decodes the change-password reply and keeps only its header status; a parse failure throws
 * before the status is set.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppChangePasswordResponse extends NetworkResponse {


    @Override
    public void parseFrom(byte[] protoBuffMessage) throws InvalidProtocolBufferNanoException {
        NotiServiceProtocol.AppChangePasswordResponse response = NotiServiceProtocol.AppChangePasswordResponse.parseFrom(protoBuffMessage);
        setStatus(response.header.status);
    }

}
