/*
 * Builds a RecordBatch upload message from a list of beacons, each turned into a Record by its own
 * toMessage, keeping the list order. The list is read only when createProtobufObject runs, so
 * setBeacons beforehand changes what is sent.
 */
package me.ixnobex.sdk.proto;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.model.SerializableBeacon;
import me.ixnobex.sdk.beacon.protocol.ProtobufRequest;
import me.ixnobex.sdk.protocol.beacon.Messages;

public class BeaconListRequest extends ProtobufRequest {

    List<SerializableBeacon> beacons;

    public BeaconListRequest(List<SerializableBeacon> beacons) {
        super();
        this.beacons = beacons;
    }

    @Override
    public MessageNano createProtobufObject() {
        Messages.RecordBatch record = new Messages.RecordBatch();
        List<Messages.Record> rl = new ArrayList<Messages.Record>();
        // The list must not be null, or the loop throws NullPointerException.
        for(SerializableBeacon b : beacons) rl.add(b.toMessage());
        record.records = rl.toArray(new Messages.Record[rl.size()]);
        return record;
    }

    public void setBeacons(List<SerializableBeacon> beacons) {
        this.beacons = beacons;
    }

    public List<SerializableBeacon> getBeacons() {
        return beacons;
    }
}
