/*
 * Tracks whether the screen is on or off and posts sticky ScreenStateEvent values, also keeping
 * the latest value in the public static screenState field. init queries PowerManager for the
 * current state, posts it, then registers for SCREEN_ON and SCREEN_OFF broadcasts. Each broadcast
 * updates the field, posts the new state and notifies the ServiceEventListener. uninit unregisters
 * the receiver, so it needs a prior init.
 */
package me.ixnobex.sdk.state.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import org.greenrobot.eventbus.EventBus;

import me.ixnobex.sdk.state.StateListener;
import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.util.Logger;

/**
 * Screen state monitor, post screen state changes to eventbus.
 */
public class ScreenStateManager implements StateListener {

    private Context context;
    private EventBus eventBus;
    private ServiceEventListener updater;
    public static me.ixnobex.sdk.scan.ScreenState screenState;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The literal action strings match the Intent.ACTION_SCREEN_OFF and ACTION_SCREEN_ON
            // actions registered in init.
            if(intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                screenState = me.ixnobex.sdk.scan.ScreenState.SCREEN_OFF;
                eventBus.postSticky(new me.ixnobex.sdk.state.model.ScreenStateEvent(me.ixnobex.sdk.scan.ScreenState.SCREEN_OFF));
                updater.onWorkTimeUpdated();
            }
            else if(intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                screenState = me.ixnobex.sdk.scan.ScreenState.SCREEN_ON;
                eventBus.postSticky(new me.ixnobex.sdk.state.model.ScreenStateEvent(me.ixnobex.sdk.scan.ScreenState.SCREEN_ON));

                updater.onWorkTimeUpdated();
            }
        }
    };

    public ScreenStateManager(Context context, EventBus eventBus, ServiceEventListener updater) {
        this.eventBus = eventBus;
        this.context = context;
        this.updater = updater;
    }

    @Override
    public void init() {

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Set before the query so that a failure inside the try still leaves a defined value,
        // UNKNOWN, to post.
        screenState = me.ixnobex.sdk.scan.ScreenState.UNKNOWN;
        try {
            // API levels below 20 use isScreenOn and newer levels use isInteractive; either result
            // is mapped through valueOf, true to valueOf(1) and false to valueOf(0).
            if (Build.VERSION.SDK_INT < 20) {
                screenState = powerManager.isScreenOn() ? me.ixnobex.sdk.scan.ScreenState.valueOf(1) : me.ixnobex.sdk.scan.ScreenState.valueOf(0);
            } else {
                screenState = powerManager.isInteractive() ? me.ixnobex.sdk.scan.ScreenState.valueOf(1) : me.ixnobex.sdk.scan.ScreenState.valueOf(0);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        eventBus.postSticky(new me.ixnobex.sdk.state.model.ScreenStateEvent(screenState));
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void uninit() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this must follow init.
        context.unregisterReceiver(receiver);
    }
}
