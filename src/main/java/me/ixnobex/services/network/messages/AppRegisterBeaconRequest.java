/*
 * Builds the beacon registration message from a BeaconRegistration that must be given through
 * setRegisterBeaconModel before createProtobufObject runs; with no model, the first getter call
 * throws NullPointerException. The header comes from getHeader(false) and is also kept in
 * appRequestHeader. Mac, kind, type, major, minor, device version and coordinates are always
 * copied, while uuid and voucher are set only when present.
 */
package me.ixnobex.services.network.messages;

import com.google.protobuf.nano.MessageNano;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.BeaconRegistration;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppRegisterBeaconRequest extends NetworkRequest {

    BeaconRegistration registerBeaconModel;

    @Override
    public MessageNano createProtobufObject() {

        appRequestHeader = getHeader(false);

        NotiServiceProtocol.AppRegisterBeaconRequest request = new NotiServiceProtocol.AppRegisterBeaconRequest();

        request.header = appRequestHeader;
        request.mac = registerBeaconModel.getMac();
        request.kind = registerBeaconModel.getKind();
        request.type = registerBeaconModel.getBeaconProtoType();
        // A tag without a uuid leaves the field out of the message.
        if(registerBeaconModel.getUuid() != null) {
            request.setUuid(registerBeaconModel.getUuid());
        }
        request.setMajor(registerBeaconModel.getMajor());
        request.setMinor(registerBeaconModel.getMinor());
        request.setDeviceVersion(registerBeaconModel.getDeviceVersion());
        request.setLatitude(registerBeaconModel.getLatitude());
        request.setLongitude(registerBeaconModel.getLongitude());
        // A null voucher is left unset rather than passed to setVoucher.
        if(registerBeaconModel.getVoucher() != null) {
            request.setVoucher(registerBeaconModel.getVoucher());
        }


        return request;
    }

    public void setRegisterBeaconModel(BeaconRegistration registerBeaconModel) {
        this.registerBeaconModel = registerBeaconModel;
    }

    public BeaconRegistration getRegisterBeaconModel() {
        return registerBeaconModel;
    }
}
