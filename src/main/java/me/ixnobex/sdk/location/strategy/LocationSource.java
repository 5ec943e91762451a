package me.ixnobex.sdk.location.strategy;

/**
 * connect starts delivering locations to the owner's listener, and disconnect stops them.
 */
public interface LocationSource {
    void connect();

    void disconnect();
}
