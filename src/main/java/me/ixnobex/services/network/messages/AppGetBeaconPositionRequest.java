package me.ixnobex.services.network.messages;

import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;

public class AppGetBeaconPositionRequest extends NetworkRequest
{
	private String mac;
	private long timestampFrom;
	private long timestampTo;
	private User user;
	private int id;


	@Override
	public com.google.protobuf.nano.MessageNano createProtobufObject()
	{
		appRequestHeader = getHeader(user, false);
		NotiServiceProtocol.AppGetBeaconPositionsRequest request = new NotiServiceProtocol.AppGetBeaconPositionsRequest();
		request.header = appRequestHeader;
		request.mac = this.mac;
		request.setId(id);
		request.timestampFrom = this.timestampFrom;
		request.timestampTo = this.timestampTo;

		return request;
	}

	/**
	 * @param mac the mac to set
	 */
	public void setMac(String mac)
	{
		this.mac = mac;
	}

	/**
	 * @param timestampFrom the timestampFrom to set
	 */
	public void setTimestampFrom(long timestampFrom)
	{
		this.timestampFrom = timestampFrom;
	}

	/**
	 * @param timestampTo the timestampTo to set
	 */
	public void setTimestampTo(long timestampTo)
	{
		this.timestampTo = timestampTo;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user)
	{
		this.user = user;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

}
