/*
 * Immutable event carrying the new ConnectionStatus, posted by PingStatusManager on change.
 */
package me.ixnobex.services.network.status;

public class PingStatusEvent
{
    private final ConnectionStatus status;

    public PingStatusEvent(ConnectionStatus status)
    {
        this.status = status;
    }

    public ConnectionStatus getStatus()
    {
        return status;
    }
}
