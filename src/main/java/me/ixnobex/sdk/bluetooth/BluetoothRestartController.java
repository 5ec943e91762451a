/*
 * Decides when to ask a BluetoothRestartTarget to restart Bluetooth. The caller reports each empty
 * scan through onNoBeacons, which accumulates time without beacons, and clears that time through
 * resetNoBeaconsTime; screen changes come through onNewScreenStateEvent. Both paths run
 * checkRestartCondition, which restarts only when every condition holds at once.
 */
package me.ixnobex.sdk.bluetooth;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.gatt.model.GattConnectionCache;
import me.ixnobex.sdk.gatt.model.GattUserDeviceRegistry;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.scan.ScreenState;
import me.ixnobex.sdk.state.model.ScreenStateEvent;
import me.ixnobex.sdk.util.Logger;

public class BluetoothRestartController {

    /**
     * Minimum time since the target's last restart; a last restart time of 0 makes the elapsed
     * value the whole current clock, which passes this test.
     */
    private static final long restartInterval = TimeUnit.HOURS.toMillis(4); // 4h
    private static final long noBeaconsThreshold = TimeUnit.MINUTES.toMillis(20); //20 mn

    private BluetoothRestartTarget restartTarget;
    private ScreenState screenState;
    private Context context;

    private long noBeaconsTimeSum;
    private long noBeaconsStart;
    private GattConnectionCache connectedDevices;
    private GattUserDeviceRegistry userDevices;

    public BluetoothRestartController(Context context,
                                      BluetoothRestartTarget target,
                                      GattUserDeviceRegistry userDevices,
                                      GattConnectionCache connectedDevices) {
        this.restartTarget = target;
        this.context = context;
        this.connectedDevices = connectedDevices;
        this.userDevices = userDevices;
    }

    public void onNoBeacons() {
        // The first call after a reset only starts the clock; each later call adds the time since
        // the previous call. Example: calls at 0, 8 and 20 minutes give sums of 8 and then 20
        // minutes, so the threshold is met on the third call.
        if (noBeaconsStart != 0L) {
            long start = System.currentTimeMillis() - noBeaconsStart;
            noBeaconsTimeSum += start;
            noBeaconsStart = System.currentTimeMillis();
            checkRestartCondition();
        } else
            noBeaconsStart = System.currentTimeMillis();
    }

    /**
     * Resets time with no beacons detected.
     */
    public void resetNoBeaconsTime() {
        noBeaconsTimeSum = 0L;
        noBeaconsStart = 0L;
    }

    /**
     * Updates screen state and checks restart condition
     */
    public void onNewScreenStateEvent(ScreenStateEvent event) {
        this.screenState = event.getScreenState();
        checkRestartCondition();
    }

    private void checkRestartCondition() {
        long lastRestartBtTime = System.currentTimeMillis() - restartTarget.getLastRestartTime();

        boolean bluetoothAutomanagement = Prefs.getInstance(context).getBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING);
        //restart bt only if screen state known and on, but not on xiaomi phones
        boolean xiaomi = !Build.MANUFACTURER.equalsIgnoreCase("xiaomi");

        Logger.logToFile("BluetoothRestartConditionController.txt", "onConditionChange " + screenState +
                " onNoBeaconsTimeSum " + noBeaconsTimeSum +
                " lastRestartBtTime " + lastRestartBtTime +
                " bluetoothAutomanagement enabled " + bluetoothAutomanagement +
                " connected devices empty?-" + connectedDevices.isEmpty() +
                " userDevices isEmpty " + userDevices.isEmpty());

        //if user has registered devices, and no connected devices
        if (screenState == ScreenState.SCREEN_ON
                && xiaomi
                && noBeaconsTimeSum >= noBeaconsThreshold
                && lastRestartBtTime > restartInterval
                && bluetoothAutomanagement
                && !userDevices.isEmpty()
                && connectedDevices.isEmpty()) {

            Logger.logToFile("BluetoothRestartConditionController.txt", " Restart bt " + screenState +
                    " onNoBeaconsTimeSum " + noBeaconsTimeSum +
                    " lastRestartBtTime " + lastRestartBtTime +
                    " connected devices empty?-" + connectedDevices.isEmpty() +
                    " userDevices isEmpty " + userDevices.isEmpty());
            restartTarget.restartBluetooth();
        }
    }

}
