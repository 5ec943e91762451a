/*
 * Watches the Bluetooth adapter's on/off transitions and posts sticky BluetoothState events. init
 * posts the adapter's current enabled flag and registers for ACTION_STATE_CHANGED, but only when
 * an adapter was supplied; uninit unregisters under the same condition, so the two calls stay
 * paired. On STATE_OFF and STATE_ON the receiver posts the adapter's live flag and records the
 * transition time through ReportHelper; intermediate states are ignored.
 */
package me.ixnobex.sdk.state.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.UpdateType;
import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;
import me.ixnobex.sdk.state.StateListener;
import me.ixnobex.sdk.state.model.BluetoothState;
import me.ixnobex.sdk.util.Logger;

/*
 * Bluetooth state monitor, post bluetooth state changes to eventbus
 */
public class BluetoothStateManager implements StateListener {

	private EventBus eventBus;
	private BluetoothAdapter bluetoothAdapter;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// Missing extras yield BluetoothAdapter.ERROR, which matches neither case, so
				// nothing is posted.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                Logger.log("BluetoothStateManager  BroadcastReceiver state: "+state);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					try {
						// The posted value is read again from the adapter rather than taken from
						// the broadcast state.
						eventBus.postSticky(new BluetoothState(bluetoothAdapter.isEnabled()));
                        ReportHelper.getInstance(context).updateBaseReport(UpdateType.BLUETOOTH_OFF_TIME, new BaseNotionesInfo(System.currentTimeMillis()));
					} catch (SecurityException s) {
						// If reading the adapter is refused, the state implied by the broadcast is
						// posted instead.
						eventBus.postSticky(new BluetoothState(false));
						Logger.logException(s);
					}
					break;
				case BluetoothAdapter.STATE_ON:
					try {
						eventBus.postSticky(new BluetoothState(bluetoothAdapter.isEnabled()));
                        ReportHelper.getInstance(context).updateBaseReport(UpdateType.BLUETOOTH_ON_TIME, new BaseNotionesInfo(System.currentTimeMillis()));
					} catch (SecurityException s) {
						eventBus.postSticky(new BluetoothState(true));
						Logger.logException(s);
					}
					break;
                }
			}
		}
	};
	private Context context;

	public BluetoothStateManager(BluetoothAdapter bluetoothAdapter, Context context,
			EventBus eventBus) {
		this.context = context;
		this.bluetoothAdapter = bluetoothAdapter;
		this.eventBus = eventBus;
	}

	@Override
	public void init() {
		// Get current bluetooth state and post it to event bus
		if (bluetoothAdapter != null) {
			try {
				eventBus.postSticky(new BluetoothState(bluetoothAdapter.isEnabled()));
			} catch (SecurityException s) {
				// Without permission to read the adapter, Bluetooth is reported as off.
				eventBus.postSticky(new BluetoothState(false));
				Logger.logException(s);
			}
			IntentFilter intentFilter = new IntentFilter(
					BluetoothAdapter.ACTION_STATE_CHANGED);
			// Registered after the initial post, so the first event reflects the adapter as read
			// during init.
			context.registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	public void uninit() {
		if (bluetoothAdapter != null) {
			context.unregisterReceiver(receiver);
		}
	}

}
