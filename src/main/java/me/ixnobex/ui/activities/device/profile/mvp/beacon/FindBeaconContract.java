/*
 * Contract for starting or cancelling a beacon search by node id and receiving success or failure
 * through a Callback.
 */
package me.ixnobex.ui.activities.device.profile.mvp.beacon;

import me.ixnobex.services.network.NetworkEvent;

public interface FindBeaconContract
{
	void initialize();
	void release();

	void attach(Callback callback, int nodeId, final boolean enabled);
	void toggleFindBeacon(int nodeId, boolean enabled);

	interface Callback
	{
		void onFindBeaconSucceeded();
		void onCancelBeaconSucceeded();
		/**
		 * Gets the numeric result code and the network event that produced it.
		 */
		void onBeaconFailed(final int result, final NetworkEvent networkEvent);
	}
}
