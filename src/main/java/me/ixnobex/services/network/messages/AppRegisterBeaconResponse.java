/*
 * Decodes a beacon registration reply: the header status goes to setStatus and the returned id is
 * kept for getId, which reads 0 until parseFrom succeeds.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppRegisterBeaconResponse extends NetworkResponse {
    private int id = 0;

    @Override
    public void parseFrom(byte[] responseBytes) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException here, before status or id
        // change.
        setStatus(NotiServiceProtocol.AppRegisterBeaconResponse.parseFrom(responseBytes).header.status);
        id = NotiServiceProtocol.AppRegisterBeaconResponse.parseFrom(responseBytes).getId();
    }

    public int getId() {
        return id;
    }


}
