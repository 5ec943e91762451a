/*
 * Carries one request over a fresh TCP socket. The outgoing frame is a 4-byte length that counts
 * the whole frame, one type-code byte, then the protobuf body. The reply is read as a 4-byte
 * length followed by that many body bytes, with no type byte. sendRequest reads the reply into
 * buffer before returning, because Communication closes the socket before receiveResponse runs.
 * receiveResponse then parses the buffer as the reply class of the request's MessageType and
 * passes the result to the callback.
 */
package me.ixnobex.sdk.beacon.protocol;

import com.google.protobuf.nano.MessageNano;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.util.Logger;

public class SocketCommunication extends Communication {
    /**
     * Milliseconds, used when the request's own read timeout is zero or negative; the connect
     * default below works the same way.
     */
    private final static int DEFAULT_READ_TIMEOUT = 7500;
    private final static int DEFAULT_CONNECT_TIMEOUT = 5000;

    private Socket socket = null;
    private DataInputStream input = null;
    private DataOutputStream output = null;
    private ProtobufRequest currentRequest = null;
    protected static final int INT_SIZE = 4;
    /**
     * The length field plus the type byte, counted inside the frame's own length.
     */
    protected static final int HEADER_SIZE = INT_SIZE + 1;
    private long size;
    private MessageType messageType = MessageType.UNKNOWN;
    private byte[] buffer = null;

    public SocketCommunication(CommunicationCallback listener, ProtobufRequest request) {
        super(listener, request);
    }

    @Override
    protected void resetAddress() {
        setAddress(BeaconSettings.getBeaconHost());
        setPort(43260);
    }

    @Override
    protected void sendRequest(ProtobufRequest request) throws IOException {
        // Cleared so that a reply length failing readFrame's range check leaves null here.
        buffer = null;
        byte[] binary = serialize(request);
        if (binary != null) {
            // Wysłanie zapytania
            InetSocketAddress server = new InetSocketAddress(getAddress(), getPort());

            socket = new Socket();
            currentRequest = request;
            // Set before connecting; it bounds each blocking read of the reply.
            socket.setSoTimeout(readTimeoutOf(request));
            socket.connect(server, connectTimeoutOf(request));
            if (socket.isConnected()) {
                input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                output.write(binary);
                output.flush();

                // Pobranie odpowiedzi
                Logger.debug("ProtoCommunication - odbieranie");
                buffer = readFrame(input);
            }
        }
    }

    @Override
    protected void close() throws IOException {
        // Streams close before the socket; Communication calls this right after sendRequest, even
        // when sendRequest threw.
        if (input != null) {
            input.close();
        }

        if (output != null) {
            output.close();
        }

        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Na podstawie zapytania generuje tablicę bajtów: rozmiar, kod typu wiadomości i treść.
     *
     * @param request zapytanie protocol buffers
     * @return tablica bajtów reprezentująca komunikat
     */
    private byte[] serialize(ProtobufRequest request) throws IOException {
        byte[] bytes = null;
        MessageNano protoObject = request.createProtobufObject();
        if (null != protoObject) {
            messageType = MessageType.valueOf(request.getClass());
            if (null != messageType) {
                // Serializacja zapytania
                byte[] msgbytes = MessageNano.toByteArray(protoObject);

                // ByteBuffer writes big-endian; a 10-byte body gives length 15 and a 15-byte
                // frame.
                byte[] binarySize = ByteBuffer.allocate(INT_SIZE).putInt(msgbytes.length + HEADER_SIZE).array();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream os = new DataOutputStream(baos);
                os.write(binarySize);
                // DataOutputStream.write(int) writes only the low byte, which holds the whole type
                // code.
                os.write(messageType.getValue());
                os.write(msgbytes);
                os.flush();
                bytes = baos.toByteArray();
            }
        }
        return bytes;
    }

    /**
     * Odczyt ramki komunikatu
     */
    protected byte[] readFrame(DataInputStream stream) throws IOException {
        // Pobranie rozmiaru komunikatu
        size = stream.readInt();
        // Accepts 1 to 1048575 bytes; a zero, negative or larger length reads nothing more and
        // leaves buffer null.
        if (size > 0 && size < 1024 * 1024) {
            buffer = new byte[(int) size];
            stream.readFully(buffer);
        }

        return buffer;
    }

    @Override
    protected void receiveResponse(CommunicationCallback callback) throws IOException {
        if (callback != null) {
            // Read bytes parse into the reply class of the request's type; a zero length delivers
            // a freshly created reply object; any other length throws, which Communication reports
            // as failure.
            if (size > 0 && buffer != null) {
                try {
                    Message responseMessage = ResponseFactory.parseResponse(messageType, buffer);
                    if (null != responseMessage) {
                        if (null != callback) {
                            callback.onMessageReceived(responseMessage, getRequest());
                        }
                    }
                } catch (Error error) {
                    Logger.logException(new IOException("ProtoCommunication - Error - messageType " + messageType + error.toString()));
                    throw new IOException("ProtoCommunication - Error - meassegeType " + messageType + " " + error.toString());
                }
            } else if (size == 0) {
                callback.onMessageReceived(ResponseFactory.createResponse(messageType), getRequest());
            } else {
                Logger.logException(new IOException("NULL buffer"));
                throw new IOException("NULL buffer");
            }
        }
    }

    private int readTimeoutOf(ProtobufRequest request) {
        return request.getReadTimeout() > 0 ? request.getReadTimeout() : DEFAULT_READ_TIMEOUT;
    }

    private int connectTimeoutOf(ProtobufRequest request) {
        return request.getConnectionTimeout() > 0 ? request.getConnectionTimeout() : DEFAULT_CONNECT_TIMEOUT;
    }

}
