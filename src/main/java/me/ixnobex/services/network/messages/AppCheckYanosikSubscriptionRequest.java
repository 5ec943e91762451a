package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

/**
 * Asks the server whether the phone number and SMS code entitle the user to the free tag.
 */
public class AppCheckYanosikSubscriptionRequest extends NetworkRequest {
    private String phoneNumber;
    private String code;

    @Override
    public MessageNano createProtobufObject() {
        NotiServiceProtocol.AppCheckYanosikSubscriptionRequest request = new NotiServiceProtocol.AppCheckYanosikSubscriptionRequest();

        appRequestHeader = getHeader(false);

        request.header = appRequestHeader;
        request.phoneNumber = phoneNumber;
        // The SMS code is sent as the secret key.
        request.secretKey = code;

        return request;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
