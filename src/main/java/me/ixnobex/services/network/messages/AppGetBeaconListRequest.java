/*
 * Builds the beacon-list request, which carries nothing but the standard header from
 * getHeader(false).
 */
package me.ixnobex.services.network.messages;

import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppGetBeaconListRequest extends NetworkRequest
{

	/* (non-Javadoc)
	 * @see me.ixnobex.services.network.NetworkRequest#createProtobufObject()
	 */
	@Override
	public com.google.protobuf.nano.MessageNano createProtobufObject()
	{
		appRequestHeader = getHeader(false);
		NotiServiceProtocol.AppGetBeaconListRequest request = new NotiServiceProtocol.AppGetBeaconListRequest();
		request.header = appRequestHeader;

		return request;
	}

}
