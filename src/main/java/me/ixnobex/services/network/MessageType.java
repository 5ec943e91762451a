/*
 * Maps each wire message code to the request or response class it stands for, and each request
 * class to the class of its reply. Entries come in pairs: a request with an odd code names its
 * response class, and the response with the next code has no reply class. Lookups scan values() in
 * declaration order and return UNKNOWN when nothing matches, so callers must handle UNKNOWN rather
 * than null.
 */
package me.ixnobex.services.network;

import me.ixnobex.services.network.messages.AppAcceptSharedBeaconRequest;
import me.ixnobex.services.network.messages.AppAcceptSharedBeaconResponse;
import me.ixnobex.services.network.messages.AppCancelFindBeaconRequest;
import me.ixnobex.services.network.messages.AppCancelFindBeaconResponse;
import me.ixnobex.services.network.messages.AppChangePasswordRequest;
import me.ixnobex.services.network.messages.AppChangePasswordResponse;
import me.ixnobex.services.network.messages.AppCheckYanosikSubscriptionRequest;
import me.ixnobex.services.network.messages.AppCheckYanosikSubscriptionResponse;
import me.ixnobex.services.network.messages.AppDeleteBeaconRequest;
import me.ixnobex.services.network.messages.AppDeleteBeaconResponse;
import me.ixnobex.services.network.messages.AppEditBeaconRequest;
import me.ixnobex.services.network.messages.AppEditBeaconResponse;
import me.ixnobex.services.network.messages.AppFindBeaconRequest;
import me.ixnobex.services.network.messages.AppFindBeaconResponse;
import me.ixnobex.services.network.messages.AppGetBeaconListRequest;
import me.ixnobex.services.network.messages.AppGetBeaconListResponse;
import me.ixnobex.services.network.messages.AppGetBeaconPositionRequest;
import me.ixnobex.services.network.messages.AppGetBeaconPositionResponse;
import me.ixnobex.services.network.messages.AppLoginRequest;
import me.ixnobex.services.network.messages.AppLoginResponse;
import me.ixnobex.services.network.messages.AppRegisterBeaconRequest;
import me.ixnobex.services.network.messages.AppRegisterBeaconResponse;
import me.ixnobex.services.network.messages.AppRegisterYanosikSubscriptionRequest;
import me.ixnobex.services.network.messages.AppRegisterYanosikSubscriptionResponse;
import me.ixnobex.services.network.messages.AppRemindPasswordRequest;
import me.ixnobex.services.network.messages.AppRemindPasswordResponse;
import me.ixnobex.services.network.messages.AppShareBeaconRequest;
import me.ixnobex.services.network.messages.AppShareBeaconResponse;
import me.ixnobex.services.network.messages.AppSignUpRequest;
import me.ixnobex.services.network.messages.AppSignupResponse;
import me.ixnobex.services.network.messages.AppUpdateFirebaseTokenRequest;
import me.ixnobex.services.network.messages.AppUpdateFirebaseTokenResponse;

public enum MessageType {

    /**
     * A request entry: code, the class it is sent as, and the class its reply is parsed into.
     */
    APP_LOGIN_REQUEST((byte) 0x01, AppLoginRequest.class, AppLoginResponse.class),
    /**
     * A response entry: its third argument is null because nothing answers a response.
     */
    APP_LOGIN_RESPONSE((byte) 0x02, AppLoginResponse.class, null),
    APP_SIGNUP_REQUEST((byte) 0x03, AppSignUpRequest.class, AppSignupResponse.class),
    APP_SIGNUP_RESPONSE((byte) 0x04, AppSignupResponse.class, null),
    APP_EDIT_BEACON_REQUEST((byte) 0x05, AppEditBeaconRequest.class, AppEditBeaconResponse.class),
    APP_EDIT_BEACON_RESPONSE((byte) 0x06, AppEditBeaconResponse.class, null),
    APP_GET_BEACONLIST_REQUEST((byte) 0x07, AppGetBeaconListRequest.class, AppGetBeaconListResponse.class),
    APP_GET_BEACONLIST_RESPONSE((byte) 0x08, AppGetBeaconListResponse.class, null),
    APP_GET_BEACON_POSITION_SREQUEST((byte) 0x09, AppGetBeaconPositionRequest.class, AppGetBeaconPositionResponse.class),
    APP_GET_BEACON_POSITIONS_RESPONSE((byte) 0x0A, AppGetBeaconPositionResponse.class, null),
    /**
     * Codes are not contiguous: 0x0B to 0x0E, 0x15, 0x16 and 0x19 to 0x1E have no entry, so
     * valueOf(int) returns UNKNOWN for them.
     */
    APP_REGISTER_BEACON_REQUEST((byte) 0x0F, AppRegisterBeaconRequest.class, AppRegisterBeaconResponse.class),
    APP_REGISTER_BEACON_RESPONSE((byte) 0x10, AppRegisterBeaconResponse.class, null),
    APP_DELETE_BEACON_REQUEST((byte) 0x11, AppDeleteBeaconRequest.class, AppDeleteBeaconResponse.class),
    APP_DELETE_BEACON_RESPONSE((byte) 0x12, AppDeleteBeaconResponse.class, null),
    APP_CHANGE_PASSWORD_REQUEST((byte) 0x13, AppChangePasswordRequest.class, AppChangePasswordResponse.class),
    APP_CHANGE_PASSWORD_RESPONSE((byte) 0x14, AppChangePasswordResponse.class, null),
    APP_REMIND_PASSWORD((byte) 0x17, AppRemindPasswordRequest.class, AppRemindPasswordResponse.class),
    APP_REMIND_PASSWORD_RESPONSE((byte) 0x18, AppRemindPasswordResponse.class, null),
    APP_SHARED_BEACON_REQUEST((byte) 0x1F, AppShareBeaconRequest.class, AppShareBeaconResponse.class),
    APP_SHARED_BEACON_RESPONSE((byte) 0x20, AppShareBeaconResponse.class, null),
    APP_ACCEPT_SHARED_BEACON_REQUEST((byte) 0x21, AppAcceptSharedBeaconRequest.class, AppAcceptSharedBeaconResponse.class),
    APP_ACCEPT_SHARED_BEACON_RESPONSE((byte) 0x22, AppAcceptSharedBeaconResponse.class, null),
    APP_CHECK_YANOSIK_SUBSCRIPTION_REQUEST((byte) 0x23, AppCheckYanosikSubscriptionRequest.class, AppCheckYanosikSubscriptionResponse.class),
    APP_CHECK_YANOSIK_SUBSCRIPTION_RESPONSE((byte) 0x24, AppCheckYanosikSubscriptionResponse.class, null),
    APP_REGISTER_YANOSIK_SUBSCRIPTION_REQUEST((byte) 0x25, AppRegisterYanosikSubscriptionRequest.class, AppRegisterYanosikSubscriptionResponse.class),
    APP_REGISTER_YANOSIK_SUBSCRIPTION_RESPONSE((byte) 0x26, AppRegisterYanosikSubscriptionResponse.class, null),
    APP_UPDATE_FIREBASE_TOKEN_REQUEST((byte) 0x27, AppUpdateFirebaseTokenRequest.class, AppUpdateFirebaseTokenResponse.class),
    APP_UPDATE_FIREBASE_TOKEN_RESPONSE((byte) 0x28, AppUpdateFirebaseTokenResponse.class, null),
    APP_FIND_BEACON_REQUEST((byte) 0x29, AppFindBeaconRequest.class, AppFindBeaconResponse.class),
    APP_FIND_BEACON_RESPONSE((byte) 0x2A, AppFindBeaconResponse.class, null),
    APP_CANCEL_FIND_BEACON_REQUEST((byte) 0x2B, AppCancelFindBeaconRequest.class, AppCancelFindBeaconResponse.class),
    APP_CANCEL_FIND_BEACON_RESPONSE((byte) 0x2C, AppCancelFindBeaconResponse.class, null),

    /**
     * Sentinel returned by every lookup that finds nothing; its code is -1 and both classes are
     * null.
     */
    UNKNOWN((byte)-1, null, null);


    /**
     * Wire code; a signed byte, so it is compared against ints after sign extension.
     */
    private byte value;
    /**
     * Class instantiated when this type is sent or received; null only for UNKNOWN.
     */
    private Class<?> cls;
    /**
     * Reply class for request entries; null for response entries and UNKNOWN.
     */
    private Class<?> responseCls;


    MessageType(byte value, Class<?> cls, Class<?> responseCls) {
        this.value = value;
        this.cls = cls;
        this.responseCls = responseCls;
    }

    public Class<?> getCls() {
        return cls;
    }

    public Class<?> getResponseCls() {
        return responseCls;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Looks up the entry whose class is this entry's reply class. For APP_LOGIN_REQUEST the reply
     * class is AppLoginResponse, which matches APP_LOGIN_RESPONSE. For a response entry the reply
     * class is null, and valueOf(null) matches only UNKNOWN, whose class is null.
     */
    public MessageType getResponseMessage() {
        return MessageType.valueOf(getResponseCls());
    }

    /**
     * Compares the int with each entry's byte code after widening, so valueOf(0x02) returns
     * APP_LOGIN_RESPONSE and valueOf(-1) returns UNKNOWN, while valueOf(255) matches nothing and
     * also falls through to UNKNOWN.
     */
    public static MessageType valueOf(int value) {
        for (MessageType cmd : MessageType.values()) {
            if (cmd.getValue() == value) {
                return cmd;
            }
        }

        return UNKNOWN;
    }

    /**
     * Matches by class identity with ==, so a subclass of a listed request class does not match
     * and yields UNKNOWN.
     */
    public static MessageType valueOf(Class<?> cls) {
        for (MessageType cmd : MessageType.values()) {
            if (cmd.getCls() == cls) {
                return cmd;
            }
        }

        return UNKNOWN;
    }

    /**
     * Finds the request entry that is answered by the given class. A null argument matches the
     * first entry with no reply class, APP_LOGIN_RESPONSE, not UNKNOWN.
     */
    public static MessageType valueOfResp(Class<?> cls) {
        for (MessageType cmd : MessageType.values()) {
            if (cmd.getResponseCls() == cls) {
                return cmd;
            }
        }

        return UNKNOWN;
    }
}
