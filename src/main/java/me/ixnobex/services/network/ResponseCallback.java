/*
 * Single-method callback through which a NetworkEvent result is handed back to the caller.
 */
package me.ixnobex.services.network;

public interface ResponseCallback
{
	void onResponse(NetworkEvent response);
}
