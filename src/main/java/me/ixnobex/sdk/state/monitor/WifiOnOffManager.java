/*
 * Follows Wi-Fi connectivity through NETWORK_STATE_CHANGED_ACTION broadcasts and posts a sticky
 * WifiState only when the derived on/off value changes. init registers the receiver and passes the
 * sticky intent returned by registration through the same updateWifiState path as later
 * broadcasts. The last value lives in a static field shared across instances.
 */
package me.ixnobex.sdk.state.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

import me.ixnobex.sdk.scan.SwitchState;
import me.ixnobex.sdk.state.StateListener;
import me.ixnobex.sdk.state.model.WifiState;
import me.ixnobex.sdk.util.Logger;

/*
 * Monitors wi-fi on/off state, informs about it
 */
public class WifiOnOffManager implements StateListener {
	/**
	 * Starts null, so the first readable network info always posts an event.
	 */
	private static SwitchState wifiState;
	
	private Context context;
	private EventBus eventBus;

	
	/**
	 * Process the notifications on wifi state change
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
            Logger.log("WifiOnOfManager broadcast received ");
			updateWifiState(intent);
		}
	};
	

    public WifiOnOffManager(Context context, EventBus eventBus) {
    	this.context = context;
		this.eventBus = eventBus;
    }

	@Override
	public void init() {
        Logger.log("WifiOnOfManager init ");
		// Register for wifi state changes
        IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        Intent intent = context.registerReceiver(receiver,
                intentFilter);
        updateWifiState(intent);
	}

	@Override
	public void uninit() {
        Logger.log("WifiOnOfManager uninit ");
		context.unregisterReceiver(receiver);
	}

	private void updateWifiState(Intent intent) {
		if (intent == null) {
			// Registration returns null when no sticky broadcast exists yet, and nothing is posted
			// then.
			return ;
		}
		NetworkInfo networkInfo = intent.getParcelableExtra
                (WifiManager.EXTRA_NETWORK_INFO);
		if( networkInfo == null ) {
			return;
		}
		// ON means the network is connected, not just that the radio is enabled.
		SwitchState nextState = networkInfo.isConnected() ? SwitchState.ON : SwitchState.OFF;
		if (nextState != wifiState) {
			wifiState = nextState;
            Logger.log("WifiOnOfManager state changed "+wifiState);
			eventBus.postSticky(new WifiState(wifiState));
		}
	}
}
