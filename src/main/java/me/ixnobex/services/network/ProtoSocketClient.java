/*
 * Runs one request/response exchange with the configured server over a plain TCP socket, using
 * length-prefixed protobuf frames. writeRequest builds the frame, hands any cached reply for the
 * same message type to the listener, then connects, sends, and reads one reply into buffer.
 * deliverResult later parses that buffer, stores it through getConnection().saveMessage and
 * notifies the listener. The fields messageType, size and buffer carry state between these calls,
 * so deliverResult depends on writeRequest having run first on the same instance.
 */
package me.ixnobex.services.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import me.ixnobex.conf.AppConfig;
import me.ixnobex.utils.Logger;

public class ProtoSocketClient extends CommunicationTask
{
	/**
	 * Milliseconds, used only when the request's own value is 0 or negative.
	 */
	private static final int DEFAULT_CONNECT_TIMEOUT = 4000;
	private static final int DEFAULT_READ_TIMEOUT = 20000;
	/**
	 * Size in bytes of the length prefix that starts every frame in both directions.
	 */
	protected static final int HEADER_LENGTH = 4;

	private long size;
	private Socket socket;
	private DataInputStream input;
	private BufferedOutputStream output;
	private NetworkRequest request2;
	private MessageType messageType;
	private byte[] buffer;

	public ProtoSocketClient(NetworkListener l, NetworkRequest r)
	{
		super(l, r);
		socket = null;
		input = null;
		output = null;
		request2 = null;
		messageType = MessageType.UNKNOWN;
		buffer = null;

	}

	/**
	 * Sets the server address and port from the configuration.
	 */
	@Override
	protected void reset()
	{

		setAddress(AppConfig.serverHost);
		setPort(AppConfig.serverPort);
	}

	/**
	 * buffer is cleared first so that a stale reply cannot be delivered. If no frame can be built,
	 * nothing is opened or sent. The cached reply is delivered before connect, so the listener
	 * sees it even when the connection then fails; it relies on messageType having been set by
	 * buildFrame.
	 */
	@Override
	protected void writeRequest(NetworkRequest request) throws IOException
	{
		buffer = null;
		byte[] frame = buildFrame(request);
		if (frame != null)
		{
			// Open and Configure Connection
			InetSocketAddress address_ = new InetSocketAddress(getAddress(), getPort());
			socket = new Socket();
			this.request2 = request;

			socket.setSoTimeout(resolveReadTimeout(request));
			{
				// Deliver the cached response first for cacheable message types
				Class<?> cacheResponse = messageType.getResponseCls();
				if (cacheResponse != null)
				{
					if (CacheableResponse.class.isAssignableFrom(cacheResponse))
					{
						NetworkResponse networkResponse = getConnection().readMessage(messageType);
						if (networkResponse != null)
						{
							getListener().onResponseFromCache(networkResponse);
						}
					}
				}
			}

			// Connect to Socket
			socket.connect(address_, resolveConnectTimeout(request));

			if (socket.isConnected())
			{
				input = new DataInputStream(
						new BufferedInputStream(socket.getInputStream()));

				output = new BufferedOutputStream(socket.getOutputStream());
				// Send Data
				output.write(frame, 0, frame.length);
				output.flush();
				// Get Response

				Logger.debug("ProtoCommunication - odbieranie");
				buffer = readPayload(input);
			}
		}

	}

	/**
	 * Each member may still be null when writeRequest stopped early, hence the separate checks.
	 */
	@Override
	protected void close() throws IOException
	{
		if (input != null)
			input.close();
		if (output != null)
			output.close();
		if (socket != null)
			socket.close();
	}

	/**
	 * Returns null when the request yields no protobuf body or its class maps to no MessageType.
	 * Worked frame: a 10-byte body of type 5 gives 00 00 00 0A, then 05, then the 10 body bytes,
	 * 15 bytes in all. The length counts the body only, not the type byte. ByteBuffer writes
	 * big-endian by default.
	 */
	private byte[] buildFrame(NetworkRequest request)
	{
		byte[] frame = null;

		com.google.protobuf.nano.MessageNano body = request.createProtobufObject();

		if (body != null)
		{
			// Encode Header

			this.messageType = MessageType.valueOf(request.getClass());

			if (this.messageType == null)
				return null;

			// Header: payload length as 4 bytes, followed by the message type byte
			ByteBuffer bb = ByteBuffer.allocate(HEADER_LENGTH).putInt(
					com.google.protobuf.nano.MessageNano.toByteArray(body).length);

			bb.order(ByteOrder.BIG_ENDIAN);

			byte[] message = org.apache.commons.lang3.ArrayUtils.add(
					com.google.protobuf.nano.MessageNano.toByteArray(body),
					0,
					messageType.getValue());
			// Combine Header and Body Into Complete Frame
			frame = org.apache.commons.lang3.ArrayUtils.addAll(bb.array(), message);

		}
		return frame;
	}

	/**
	 * DataInputStream.readInt reads the 4-byte prefix big-endian. Only sizes from 1 to 1048575 are
	 * read, and readFully blocks until every byte arrives or throws on end of stream or socket
	 * timeout. Any other size leaves buffer as it was, null after writeRequest.
	 */
	protected byte[] readPayload(DataInputStream input) throws IOException
	{
		// Read the message length
		this.size = input.readInt();

		// Read the actual message
		if (this.size > 0 && this.size < 1024 * 1024)
		{

			this.buffer = new byte[(int) this.size];

			input.readFully(buffer);
		}

		return this.buffer;
	}

	/**
	 * Three cases. A positive size with a buffer is parsed, stored, then delivered. A size of 0
	 * delivers an empty response of the type, and the null buffer then stores an empty file.
	 * Anything else, including an oversized length that was never read, throws IOException. A
	 * java.lang.Error raised while parsing is rethrown as IOException.
	 */
	@Override
	protected void deliverResult(NetworkListener listener) throws IOException
	{
		if (listener != null)
		{
			if ((this.size > 0) && (buffer != null))
			{
				try
				{
					NetworkResponse nr = ResponseFactory.parseResponse(messageType, buffer);
					getConnection().saveMessage(messageType, buffer);
					if (nr != null)
						listener.onMessageReceived(nr, getRequest());
				}
				catch (Error e)
				{
					Logger.debug("ProtoCommunication - Error - messageType " + messageType + e.toString());
					throw new IOException("ProtoCommunication - Error - meassegeType " + messageType + " " + e.toString());
				}

			}
			else if (this.size == 0)
			{
				NetworkResponse nr = ResponseFactory.createResponse(messageType);

				listener.onMessageReceived(nr, getRequest());
				getConnection().saveMessage(messageType, buffer);
			}
			else
				throw new IOException("NULL buffer");

		}
	}


	
	/**
	 * Worked: a request read timeout of 0 resolves to 20000 ms, and one of 5000 stays 5000;
	 * resolveConnectTimeout follows the same rule.
	 */
	private int resolveReadTimeout(NetworkRequest request)
	{
		return request.getReadTimeout() > 0 ? request.getReadTimeout() : DEFAULT_READ_TIMEOUT;
	}
	private int resolveConnectTimeout(NetworkRequest request)
	{
		return request.getConnectionTimeout() > 0 ? request.getConnectionTimeout() : DEFAULT_CONNECT_TIMEOUT;
	}
}
