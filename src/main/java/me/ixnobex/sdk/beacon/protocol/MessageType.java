/*
 * Ties each one-byte wire code to the class sent under it and the reply class expected back. The
 * class lookups scan values() in declaration order, take the first match and fall back to UNKNOWN.
 * getResponseMessage chains them to go from a request entry to its reply entry.
 */
package me.ixnobex.sdk.beacon.protocol;

import me.ixnobex.sdk.proto.BeaconListRequest;
import me.ixnobex.sdk.proto.CrcRequest;
import me.ixnobex.sdk.proto.FlagResponse;
import me.ixnobex.sdk.proto.PartnersBeaconsResponse;
import me.ixnobex.sdk.proto.ScanUploadRequest;
import me.ixnobex.sdk.proto.TimestampResponse;

/**
 * Lista typów wiadomości i ich kodów.
 */
public enum MessageType {
    /**
     * Zapytanie o zapis listy beaconów (łącznie z lokacjami)
     */
    BEACON_SAMPLE_REQUEST((byte) 0x01, BeaconListRequest.class, TimestampResponse.class),
    /**
     * Reply entries list the reply class as their own class with no reply, so valueOf(Class) on a
     * received TimestampResponse gives BEACON_SAMPLE_RESPONSE.
     */
    BEACON_SAMPLE_RESPONSE((byte) 0x02, TimestampResponse.class, null),
    /**
     * Wysłanie informacji o skanowaniu
     */
    BEACON_SDK_ACTIVE_REQUEST((byte) 0x05, ScanUploadRequest.class, FlagResponse.class),
    BEACON_SDK_ACTIVE_RESPONSE((byte) 0x06, FlagResponse.class, null),
    /**
     * Pobranie beaconów partnerów
     */
    PARTNER_BEACONS_REQUEST((byte) 0x07, CrcRequest.class, PartnersBeaconsResponse.class),
    PARTNER_BEACONS_RESPONSE((byte) 0x08, PartnersBeaconsResponse.class, null),
    /**
     * Both classes are null and it is listed last, so valueOf(null) returns it by match or by
     * fallback.
     */
    UNKNOWN((byte) 0xFF, null, null);

    private byte value;
    private Class<?> cls;
    private Class<?> responseCls;

    MessageType(byte value, Class<?> cls, Class<?> response) {
        this.value = value;
        this.cls = cls;
        this.responseCls = response;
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
     * Zwraca instancję enuma dla zadanego kodu
     *
     * @param code kod typu wiadomości
     * @return instancja enuma dla podanego kodu
     */
    public static MessageType valueOf(int code) {
        // getValue is a signed byte, so code 255 never equals UNKNOWN's -1, though the fallback
        // still returns UNKNOWN.
        for (MessageType msg : values()) {
            if (msg.getValue() == code) {
                return msg;
            }
        }
        return UNKNOWN;
    }

    public static MessageType valueOf(Class<?> cls) {
        for (MessageType msg : values()) {
            if (msg.getCls() == cls) {
                return msg;
            }
        }
        return UNKNOWN;
    }

    public static MessageType valueOfResp(Class<?> cls) {
        for (MessageType msg : values()) {
            // Finds the request entry expecting this reply, e.g. FlagResponse gives
            // BEACON_SDK_ACTIVE_REQUEST.
            if (msg.getResponseCls() == cls) {
                return msg;
            }
        }
        return UNKNOWN;
    }

    public MessageType getResponseMessage() {
        // BEACON_SAMPLE_REQUEST gives BEACON_SAMPLE_RESPONSE; a reply entry or UNKNOWN has a null
        // reply class and gives UNKNOWN.
        return MessageType.valueOf(getResponseCls());
    }

}
