/*
 * Decodes a token update reply and keeps only its header status through setStatus; malformed bytes
 * throw InvalidProtocolBufferNanoException.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppUpdateFirebaseTokenResponse extends NetworkResponse {

    @Override
    public void parseFrom(byte[] responseBytes) throws InvalidProtocolBufferNanoException {
        setStatus(NotiServiceProtocol.AppUpdateFirebaseTokenResponse.parseFrom(responseBytes).header.status);
    }
}
