package me.ixnobex.services.network.c;

import me.ixnobex.services.network.NetworkEvent;

public interface ResponseCallback
{
	void onResponse(NetworkEvent response);
}
