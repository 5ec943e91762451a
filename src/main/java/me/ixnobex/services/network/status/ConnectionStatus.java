/*
 * Three connection states, each with a fixed int code, and a lookup from a code back to its
 * constant.
 */
package me.ixnobex.services.network.status;

public enum ConnectionStatus
{
    CONNECTED(1),
    DISCONNECTED(2),
    UNKNOWN(3);

    private int value;

    ConnectionStatus(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Scans values(); an unmatched code such as 0 gives UNKNOWN, not an exception.
     */
    public static ConnectionStatus valueOf(int status)
    {
        ConnectionStatus[] connectionStatuses = values();
        for (ConnectionStatus connectionStatus : connectionStatuses)
        {
            if (connectionStatus.getValue() == status)
            {
                return connectionStatus;
            }
        }
        return UNKNOWN;
    }
}
