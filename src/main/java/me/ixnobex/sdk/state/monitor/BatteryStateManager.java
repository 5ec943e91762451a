/*
 * Tracks battery level and charging status from ACTION_BATTERY_CHANGED broadcasts and posts sticky
 * BatteryState events. init registers the receiver, reads the sticky intent it returns and posts
 * the current state. Each later broadcast goes through updateFromIntent, which compares against
 * the static fields and reports whether anything changed, so only changes are posted. The static
 * level and charging fields are shared by all instances and readable through the static getters.
 * uninit resets them and unregisters, so it must follow a matching init.
 */
package me.ixnobex.sdk.state.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.greenrobot.eventbus.EventBus;

import me.ixnobex.sdk.state.StateListener;
import me.ixnobex.sdk.state.model.BatteryState;
import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.util.Logger;

/*
 * Battery state monitor, posts battery state changes to eventbus
 */
public class BatteryStateManager implements StateListener {

	private Context context;
	// initial value before any battery reading
	private static int level = -342473298;
	private static boolean charging = false;
	private EventBus eventBus;
    private ServiceEventListener updater;

    /**
	 * Process notifications on battery level
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean changed = updateFromIntent(intent);
            // Runs on every battery broadcast, whether or not the level or charging flag changed.
            updater.onWorkTimeUpdated();
			if (changed) {
				eventBus.postSticky(new BatteryState(level, charging, isSufficient()));
                Logger.log("BatteryStateManager - BroadcastReceiver CHANGED  battery level: "+level+"  isCharging "+charging);
			}
		}
	};

	public static final int LOW_LEVEL = 25;

	public BatteryStateManager(Context context, EventBus eventBus, ServiceEventListener updater) {
		this.eventBus = eventBus;
		this.context = context;
        this.updater = updater;
	}

	@Override
	public void init() {
		// Register for battery level notifications
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registration returns the latest battery intent,
		// which is read immediately below.
		Intent intent = context.registerReceiver(receiver, filter);

		// Get current battery state
		updateFromIntent(intent);
		eventBus.postSticky(new BatteryState(level, charging, isSufficient()));
	}

	@Override
	public void uninit() {
		charging = false;
		// Restoring the starting values means the next update after a later init is always treated
		// as a change.
		level = -342473298;
		context.unregisterReceiver(receiver);
	}

	private boolean updateFromIntent(Intent intent) {
		int levelAbsolute = -1;
		int batteryScale = -1;
		int levelRelative;
		boolean charging;
		int status = -1;
		try {
			// A null intent throws NullPointerException here and is caught below, leaving all
			// three values at -1 so the status falls to the default branch.
			levelAbsolute = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		} catch (RuntimeException e) {
			Logger.logException(e);
		}
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING:
		case BatteryManager.BATTERY_STATUS_FULL:
			charging = true;
			break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
		case BatteryManager.BATTERY_STATUS_UNKNOWN:
		default:
			charging = false;
			break;
		}
		// Percentage of scale, truncated toward zero: level 37 of scale 50 gives 74.
		levelRelative = (int) ((float) levelAbsolute / (float) batteryScale * 100);
		boolean notificationNeeded = false;
		if ((charging != BatteryStateManager.charging) || (levelRelative != BatteryStateManager.level)) {
			notificationNeeded = true;
			BatteryStateManager.charging = charging;
			BatteryStateManager.level = levelRelative;
		}
		return notificationNeeded;
	}

	/**
	 * Checks if battery level is above the low level or the device is charging
	 */
	private boolean isSufficient() {
		return (level > LOW_LEVEL) || isCharging();
	}

    public static boolean isCharging() {
        return charging;
    }

    public static int getLevel() {
        return level;
    }
}
