/*
 * Builds a message about sharing a beacon with an email address, copying the email, beacon id and
 * share flag given through the setters next to a header from getHeader(false). Fields never set go
 * out as null, 0 and false.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppShareBeaconRequest extends NetworkRequest {

    private String email;
    private int beaconId;
    private boolean share;

    @Override
    public MessageNano createProtobufObject() {

        appRequestHeader = getHeader(false);

        NotiServiceProtocol.AppShareBeaconRequest request = new NotiServiceProtocol.AppShareBeaconRequest();

        request.header = appRequestHeader;
        // The email is assigned as given, with no check for null or format.
        request.email = email;
        request.beaconId = beaconId;
        request.share = share;

        return request;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(int beaconId) {
        this.beaconId = beaconId;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
