/*
 * Holds one shared email entry and its sharedBeaconAccepted value, copied from a protobuf
 * SharedEmail message so it can be kept as a Serializable value.
 */
package me.ixnobex.services.network.model;

import java.io.Serializable;

import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class SharedEmailInfo implements Serializable {

    private String email;

    /**
     * Kept as the raw integer from the message, and no values are interpreted here.
     */
    private int sharedBeaconAccepted;

    public SharedEmailInfo(NotiServiceProtocol.SharedEmail sharedEmail) {
        setEmail(sharedEmail.email);
        setSharedBeaconAccepted(sharedEmail.sharedBeaconAccepted);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSharedBeaconAccepted() {
        return sharedBeaconAccepted;
    }

    public void setSharedBeaconAccepted(int sharedBeaconAccepted) {
        this.sharedBeaconAccepted = sharedBeaconAccepted;
    }
}
