/*
 * Builds a subscription registration message from an AuthSession set through
 * setFreeBeaconRegisterModel, which must happen before createProtobufObject or the first field
 * read throws NullPointerException. The header comes from getHeader(false), the name and postal
 * fields come from the session's account, and the phone number and secret key come from the
 * session's token and code.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.AuthSession;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppRegisterYanosikSubscriptionRequest extends NetworkRequest {
    private AuthSession freeBeaconRegisterModel;

    @Override
    public MessageNano createProtobufObject() {

        NotiServiceProtocol.AppRegisterYanosikSubscriptionRequest appRegisterYanosikSubscriptionRequest = new NotiServiceProtocol.AppRegisterYanosikSubscriptionRequest();

        appRequestHeader = getHeader(false);

        appRegisterYanosikSubscriptionRequest.header = appRequestHeader;
        appRegisterYanosikSubscriptionRequest.name = freeBeaconRegisterModel.getAccount().getName();
        appRegisterYanosikSubscriptionRequest.street = freeBeaconRegisterModel.getAccount().getStreet();
        appRegisterYanosikSubscriptionRequest.zipCode = freeBeaconRegisterModel.getAccount().getZipCode();
        appRegisterYanosikSubscriptionRequest.city = freeBeaconRegisterModel.getAccount().getCity();
        // The phone number field is filled from the session token, not from the account.
        appRegisterYanosikSubscriptionRequest.phoneNumber = freeBeaconRegisterModel.getToken();
        // The secret key is the session code.
        appRegisterYanosikSubscriptionRequest.secretKey = freeBeaconRegisterModel.getCode();

        return appRegisterYanosikSubscriptionRequest;
    }

    public AuthSession getFreeBeaconRegisterModel() {
        return freeBeaconRegisterModel;
    }

    public void setFreeBeaconRegisterModel(AuthSession freeBeaconRegisterModel) {
        this.freeBeaconRegisterModel = freeBeaconRegisterModel;
    }
}
