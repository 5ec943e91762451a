/*
 * Turns the Bluetooth adapter on and confirms it the same way. enable requests the change and
 * schedules a main-thread check five seconds later. The check calls enable again while the adapter
 * still reads off, and reports onBluetoothEnabled once it reads on. uninit removes the pending
 * check, which stops the retries.
 */
package me.ixnobex.sdk.bluetooth.restart;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.util.Logger;

public class EnableBluetoothController {
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    private long delayMillis = TimeUnit.SECONDS.toMillis(5);
    BluetoothStateListener listener;

    private Runnable checkEnableTask = new Runnable() {
        @Override
        public void run() {
            if (bluetoothAdapter.isEnabled()) {
                listener.onBluetoothEnabled();
            } else {
                Logger.log("BluetoothRestartController  EnableBluetoothController - " +
                        "still disabled - enabling");
                EnableBluetoothController.this.enable();
            }
        }
    };

    public EnableBluetoothController(BluetoothAdapter bluetoothAdapter, BluetoothStateListener listener) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }


    public void enable() {
        Logger.log("BluetoothRestartController  EnableBluetoothController - enable()");

        bluetoothAdapter.enable();
        // Posting the same Runnable again adds another delayed run; the removeCallbacks call in
        // uninit clears every pending post of it.
        handler.postDelayed(checkEnableTask, delayMillis);
    }

    public void uninit() {
        handler.removeCallbacks(checkEnableTask);
    }


}
