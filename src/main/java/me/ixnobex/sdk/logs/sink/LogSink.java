package me.ixnobex.sdk.logs.sink;

/**
 * Receives one log string per write call.
 */
public interface LogSink {
    public void write(String log);
}
