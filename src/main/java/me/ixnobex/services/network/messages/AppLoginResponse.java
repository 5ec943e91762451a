/*
 * Decodes a login reply from raw bytes, keeping the header status through setStatus and the
 * email-confirmed flag, which isEmailConfirmed reports and which stays false until parseFrom has
 * run.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppLoginResponse extends NetworkResponse {

    private boolean emailConfirmed;

    @Override
    public void parseFrom(byte[] responseBytes) throws InvalidProtocolBufferNanoException {
        NotiServiceProtocol.AppLoginResponse response = NotiServiceProtocol.AppLoginResponse
                .parseFrom(responseBytes);
        setStatus(response.header.status);
        emailConfirmed = response.getEmailConfirmed();
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }
}
