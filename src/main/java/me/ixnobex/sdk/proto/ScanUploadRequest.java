/*
 * Builds the sync upload: each LifecycleLog is turned into a LocationReport by its toProto, in
 * list order, and the device metadata list is copied into the sensors array. The user agent is
 * read once when the request is constructed.
 */
package me.ixnobex.sdk.proto;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.lifecycle.log.LifecycleLog;
import me.ixnobex.sdk.beacon.protocol.ProtobufRequest;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.util.DeviceInfo;

public class ScanUploadRequest extends ProtobufRequest {

    private String userAgent;

    private List<LifecycleLog> scanResults;
    private List<Messages.Metadata> devices;

    public ScanUploadRequest(List<LifecycleLog> scanResults, List<Messages.Metadata> devices) {
        this.scanResults = scanResults;
        this.devices = devices;

        // Captured here, so the value sent is the one current at construction time.
        userAgent = DeviceInfo.getInstance().getUserAgent();
    }

    @Override
    public MessageNano createProtobufObject() {
        Messages.SyncRequest syncReq = new Messages.SyncRequest();
        List<Messages.LocationReport> l = new ArrayList<Messages.LocationReport>();
        for(LifecycleLog b : scanResults) l.add(b.toProto());
        syncReq.beacons = l.toArray(new Messages.LocationReport[l.size()]);
        syncReq.userAgent = userAgent;
        // Both lists must be non-null; they are read when the message is built, not when the
        // request is constructed.
        syncReq.sensors = devices.toArray(new Messages.Metadata[devices.size()]);
        return syncReq;
    }
}
