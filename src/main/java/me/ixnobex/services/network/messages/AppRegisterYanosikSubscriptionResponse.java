package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkResponse;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

/**
 * Reply to the subscription request. Only the header status is kept.
 */
public class AppRegisterYanosikSubscriptionResponse extends NetworkResponse {

    @Override
    public void parseFrom(byte[] responseBytes) {
        setStatus(NotiServiceProtocol.AppRegisterYanosikSubscriptionResponse.parseFrom(responseBytes).header.status);
    }
}
