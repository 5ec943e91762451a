/*
 * Response that decodes a Profile message into its partner groups and label, and keeps the raw
 * input bytes. toString logs the label to the general log and writes per-group beacon details to a
 * file, and it needs parseFrom to have run first.
 */
package me.ixnobex.sdk.proto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.beacon.protocol.Message;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.util.Logger;

public class PartnersBeaconsResponse extends Message {

    private Messages.Group[] partners;
    private String crc;
    private byte[] bytes;

    @Override
    public void parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        // Stored before parsing, so if parsing throws, bytes holds the new input while partners
        // and crc keep their earlier values.
        this.bytes = bytes;
        Messages.Profile profile = Messages.Profile.parseFrom(bytes);
        this.partners = profile.groups;
        this.crc = profile.getLabel();
    }

    public Messages.Group[] getPartners() {
        return partners;
    }

    public String getCrc() {
        return crc;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        Logger.log("StaticUUIDsynchronizeJob GetPartnersBeaconsResponse CRC " + this.crc);
        // Before a successful parseFrom, partners is null and this loop throws
        // NullPointerException.
        for(Messages.Group group : partners )
        {
            // Only groups whose name contains "Ixnobex" get every beacon uuid written out.
            if (group.getName().contains("Ixnobex"))
            {
                for ( Messages.Beacon beacon : group.beacons)
                {
                    Logger.logToFile("Partners.txt",beacon.uuid);
                }
            }
            // Written for every group, with its name and beacon count.
            Logger.logToFile("Partners.txt",group.getName() + " beacons size" + group.beacons.length);
        }
        // The returned text is the superclass's; the partner details go only to the log and the
        // file.
        return super.toString();
    }
}
