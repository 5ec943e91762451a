/*
 * Performs one request-response exchange when run on a network worker, leaving the transport to
 * subclasses: sendRequest, then close, then receiveResponse. Address and port start from the
 * beacon host setting and a fixed port, and the setters can change them before run. A throw while
 * sending skips receiving, and a throw while sending or receiving ends in onMessageFail on the
 * listener.
 */
package me.ixnobex.sdk.beacon.protocol;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.util.Logger;

public abstract class Communication implements Runnable {
    private ProtobufRequest request;
    private CommunicationCallback listener;
    private String address;
    private int port;

    public Communication(CommunicationCallback listener, ProtobufRequest request) {
        this.listener = listener;
        this.request = request;
        address = BeaconSettings.getBeaconHost();
        // Same values that resetAddress restores in SocketCommunication.
        port = 43260;
    }

    @Override
    public void run() {
        execute();
    }

    public CommunicationCallback getListener() {
        return listener;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    protected String getAddress() {
        return address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    protected int getPort() {
        return port;
    }

    /**
     * Wysyła zapytanie do serwera i czeka na odpowiedź.
     */
    private void execute() {
        Logger.debug("Communication sendMessage " + request.getClass().getSimpleName());
        boolean errorOccurred = false;
        boolean receive = true;
        try {
            // A subclass must have the reply fully in memory when this returns, because close in
            // the finally runs before receiveResponse.
            sendRequest(request);
        } catch (IOException e) {
            receive = false;
            Logger.logException(e);
        } catch (Exception e) {
            receive = false;
            Logger.logException(e);
        } catch (Error e) {
            receive = false;
            Logger.logException(new IOException("ProtoCommunication - Error " + e.toString()));
        } finally {
            try {
                // Close problems are only logged and do not mark the request as failed.
                close();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        if (receive) {
            try {
                receiveResponse(listener);
            } catch (InvalidProtocolBufferNanoException e) {
                errorOccurred = true;
                Logger.logException(e);
            } catch (NullPointerException e) {
                errorOccurred = true;
                Logger.logException(e);
            } catch (Exception e) {
                errorOccurred = true;
                Logger.logException(e);
            }
        }

        // Both failure paths end here in one onMessageFail; success is reported from inside
        // receiveResponse.
        if (!receive || errorOccurred) {
            Logger.error("ProtoCommunication - FAIL: " + MessageType.valueOf(request.getClass()));
            getListener().onMessageFail(getRequest());
        }
    }

    protected ProtobufRequest getRequest() {
        return request;
    }

    protected abstract void resetAddress();

    protected abstract void sendRequest(ProtobufRequest request) throws IOException;

    protected abstract void close() throws IOException;

    protected abstract void receiveResponse(CommunicationCallback callback) throws IOException;
}
