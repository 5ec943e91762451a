/*
 * Sends find or cancel-find requests for a beacon through NetworkServiceHelper and turns matching
 * NetworkEvents from the app EventBus into Callback calls. initialize must run before responses
 * arrive so the subscriber is registered, and release unregisters it; the initialized flag makes
 * repeated calls to either one do nothing. attach stores the single callback that toggleFindBeacon
 * also reports to.
 */
package me.ixnobex.ui.activities.device.profile.mvp.beacon;

import me.ixnobex.NotiOneApp;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppCancelFindBeaconRequest;
import me.ixnobex.services.network.messages.AppFindBeaconRequest;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindBeaconController implements FindBeaconContract
{

	private boolean initialized = false;
	private FindBeaconContract.Callback callback;
	/**
	 * Taken from the app when the controller is constructed.
	 */
	private EventBus bus = NotiOneApp.getEventBus();

	@Override public void initialize()
	{
		if (!initialized)
		{
			this.initialized = true;
			bus.register(this);
		}
	}

	@Override
	public void release()
	{
		try
		{
			if (initialized)
			{
				this.initialized = false;
				bus.unregister(this);
			}
		}
		catch (IllegalArgumentException e)
		{
			Logger.logException(e);
		}

	}

	@Override public void attach(FindBeaconContract.Callback callback, int nodeId, final boolean enabled)
	{
		// Replaces any earlier callback; only one receives results.
		this.callback = callback;
		sendFindRequest(nodeId, enabled);
	}

	@Override public void toggleFindBeacon(int nodeId, boolean enabled)
	{
		sendFindRequest(nodeId, enabled);
	}

	private void sendFindRequest(int nodeId, boolean enabled)
	{
		// True sends a find request and false sends a cancel, each carrying the node id as the
		// beacon id.
		if (enabled)
		{
			AppFindBeaconRequest findBeaconRequest = new AppFindBeaconRequest();
			findBeaconRequest.setBeaconId(nodeId);
			NetworkServiceHelper.send(findBeaconRequest);
		}
		else
		{
			AppCancelFindBeaconRequest cancelFindBeaconRequest = new AppCancelFindBeaconRequest();
			cancelFindBeaconRequest.setBeaconId(nodeId);
			NetworkServiceHelper.send(cancelFindBeaconRequest);
		}
	}

	@Subscribe public void onNewNetworkEvent(NetworkEvent event)
	{
		// Events are matched only by request class, not by beacon id. For a received response,
		// SUCCESS calls the find or cancel success method and any other status is passed on
		// unchanged. Events for other request types are ignored.
		if (event.getType() == NetworkEvent.EventType.RECEIVED)
		{
			if (event.getRequest() instanceof AppFindBeaconRequest)
			{
				int result = event.getResponse().getStatus();
				Logger.debug("SearchT findme status " + result);
				if (result == ResultCode.SUCCESS.getValue())
				{
					if (callback != null)
					{
						callback.onFindBeaconSucceeded();
					}
				}
				else
				{
					if (callback != null)
					{
						callback.onBeaconFailed(result, event);
					}
				}
			}
			else if (event.getRequest() instanceof AppCancelFindBeaconRequest)
			{
				int result = event.getResponse().getStatus();
				Logger.debug("SearchT findme status " + result);
				if (result == ResultCode.SUCCESS.getValue())
				{
					if (callback != null)
					{
						callback.onCancelBeaconSucceeded();
					}
				}
				else
				{
					if (callback != null)
					{
						callback.onBeaconFailed(result, event);
					}
				}
			}
		}
		else
		{
			// Events that are not RECEIVED but belong to either request type are reported as
			// GENERAL_ERROR together with the event.
			if (event.getRequest() instanceof AppFindBeaconRequest)
			{
				if (callback != null)
				{
					callback.onBeaconFailed(ResultCode.GENERAL_ERROR.getValue(), event);
				}
			}
			else if (event.getRequest() instanceof AppCancelFindBeaconRequest)
			{
				if (callback != null)
				{
					callback.onBeaconFailed(ResultCode.GENERAL_ERROR.getValue(), event);
				}
			}
		}

	}
}
