/*
 * Extends Beacon, so a shared copy goes through the same display, equality and report logic. The
 * proto constructor lets Beacon map the inner beacon first and then copies the share flags.
 */
package me.ixnobex.services.network.model;

import me.ixnobex.sdk.logs.report.model.IReportObject;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

/**
 * Beacon built from a share message, adding the accepted flag and the owner email to the Beacon
 * fields.
 */
public class SharedBeacon extends Beacon implements IReportObject {

    private boolean accepted;
    private String ownerEmail;

    public SharedBeacon(NotiServiceProtocol.AppSharedBeacon sharedBeacon) {
        super(sharedBeacon.beacon);
        setAccepted(sharedBeacon.accepted);
        setOwnerEmail(sharedBeacon.ownerEmail);
    }

    public SharedBeacon() {

    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    /**
     * Returns this same object typed as Beacon; no copy is made.
     */
    public Beacon asBeacon() {
        return this;
    }

    /**
     * Same mac-plus-semicolon format as the Beacon report string.
     */
    @Override
    public String toReportString() {
        return this.getMac() + ";";
    }
}
