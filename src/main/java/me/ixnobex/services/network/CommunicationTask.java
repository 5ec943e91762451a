/*
 * Runs one request to the server as a Runnable: a subclass writes the request, closes its
 * connection, then hands the result to a NetworkListener. The base class fixes this order and
 * turns any failure in writing or delivery into a single onMessageFail call. Host and port come
 * from AppConfig when the task is built and can be changed with the setters before it runs.
 */
package me.ixnobex.services.network;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import me.ixnobex.conf.AppConfig;
import me.ixnobex.utils.Logger;

public abstract class CommunicationTask implements Runnable {

    private NetworkListener listener;
    private NetworkRequest request;

    private String address;
    private int port;

    private CacheManager connection;

    public CommunicationTask(NetworkListener listener, NetworkRequest request) {

        this.listener = listener;
        this.request = request;
        // Read at construction, so later AppConfig changes do not reach an already built task;
        // setAddress and setPort override them before run.
        this.address = AppConfig.serverHost;
        this.port = AppConfig.serverPort;

        this.connection = CacheManager.getInstance();
    }

    @Override
    public void run() {
        sendMessage();
    }


    public NetworkListener getListener() {
        return listener;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    protected String getAddress() {
        return address;
    }

    protected int getPort() {
        return port;
    }

    private void sendMessage() {
        Logger.debug("Communication sendMessage " + request.getClass().getSimpleName());

        boolean exceptionOcured = false;

        // An Error from writeRequest is caught as well and logged wrapped in an IOException, so it
        // is not thrown out of the worker thread.
        try {
            writeRequest(request);
        } catch (IOException e) {
            exceptionOcured = true;
            Logger.logException(e);
        } catch (Exception e) {
            exceptionOcured = true;
            Logger.logException(e);
        } catch (Error e) {
            exceptionOcured = true;
            Logger.logException(new IOException("ProtoCommunication - Error " + e.toString()));
        } finally {
            try {
                // close() runs whether or not writing failed, and before deliverResult, so
                // anything delivered must already be held by the task.
                close();
            } catch (IOException e) {
                Logger.logException(e);
            }
        }

        boolean exceptionDeliver = false;

        // Delivery runs only when writing succeeded; any exception from it, including IOException,
        // counts as a delivery failure.
        if (!exceptionOcured) {
            try {
                deliverResult(listener);
            } catch (InvalidProtocolBufferNanoException e) {
                exceptionDeliver = true;
                Logger.logException(e);
            } catch (NullPointerException e) {
                exceptionDeliver = true;
                Logger.logException(e);
            } catch (Exception e) {
                exceptionDeliver = true;
                Logger.logException(e);
            }
        }

        if (exceptionOcured || exceptionDeliver) {
            Logger.warning("ProtoCommunication - FAIL: " + MessageType.valueOf(request.getClass()));
            getListener().onMessageFail(getRequest());
        }
    }

    protected CacheManager getConnection() {
        return connection;
    }

    protected NetworkRequest getRequest() {
        return request;
    }

    protected abstract void close() throws IOException;

    protected abstract void deliverResult(NetworkListener listener) throws IOException;

    protected abstract void writeRequest(NetworkRequest request) throws IOException;

    protected abstract void reset();

}
