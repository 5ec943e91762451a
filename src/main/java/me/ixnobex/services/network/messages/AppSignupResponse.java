/*
 * Decodes a sign-up reply and keeps only its header status through setStatus; malformed bytes
 * throw InvalidProtocolBufferNanoException.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppSignupResponse extends NetworkResponse {

    @Override
    public void parseFrom(byte[] responseBytes) throws InvalidProtocolBufferNanoException {
        setStatus(NotiServiceProtocol.AppSignupResponse.parseFrom(responseBytes).header.status);
    }
}
