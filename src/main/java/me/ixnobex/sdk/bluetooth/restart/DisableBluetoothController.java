/*
 * Turns the Bluetooth adapter off and confirms it by polling. disable requests the change and
 * schedules a check on the main thread five seconds later. While the adapter still reads enabled,
 * the check calls disable again; once it reads off, the check reports onBluetoothDisabled. uninit
 * removes the pending check, which ends the loop.
 */
package me.ixnobex.sdk.bluetooth.restart;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.util.Logger;

public class DisableBluetoothController {
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    /**
     * Wait between a disable request and its check: five seconds, that is 5000 ms.
     */
    private long delayMillis = TimeUnit.SECONDS.toMillis(5);
    BluetoothStateListener listener;

    private Runnable checkDisableTask = new Runnable() {
        @Override
        public void run() {
            if (bluetoothAdapter.isEnabled()) {
                Logger.log("BluetoothRestartController " + " DisableBluetoothController - " + "checkDisableBluetoothTask - " + "" +
                        "still enabled");
                DisableBluetoothController.this.disable();
            } else {
                listener.onBluetoothDisabled();
            }
        }
    };

    public DisableBluetoothController(BluetoothAdapter bluetoothAdapter, BluetoothStateListener listener) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }


    public void disable() {
        Logger.log("BluetoothRestartController " + " DisableBluetoothController - " + "disable()");
        bluetoothAdapter.disable();
        handler.postDelayed(checkDisableTask, delayMillis);
    }

    public void uninit() {
        handler.removeCallbacks(checkDisableTask);
    }


}
