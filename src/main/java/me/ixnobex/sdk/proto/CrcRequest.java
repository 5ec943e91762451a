/*
 * Request whose body is a Label message carrying a checksum string. The string is read only when
 * createProtobufObject runs, so setCrc must be called first.
 */
package me.ixnobex.sdk.proto;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.sdk.beacon.protocol.ProtobufRequest;
import me.ixnobex.sdk.protocol.beacon.Messages;

public class CrcRequest extends ProtobufRequest {

    private String crc;

    public CrcRequest() {
    }

    @Override
    public MessageNano createProtobufObject() {
        Messages.Label crcLabel = new Messages.Label();
        crcLabel.setValue(crc);
        return crcLabel;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }
}
