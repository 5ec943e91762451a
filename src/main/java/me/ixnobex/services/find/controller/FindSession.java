/*
 * Wraps a FindDeviceController scanner for one find session. The scanner's averaged RSSI callbacks
 * are converted to a SignalLevel and forwarded, with the raw values, to the RssiListener.
 * Per-device readings are forwarded as device-lost events. track, simulate and reset pass straight
 * to the scanner's find mode and alarm calls, and initialize forwards to the scanner's own
 * initialize.
 */
package me.ixnobex.services.find.controller;

import android.content.Context;
import android.support.annotation.RequiresApi;

import me.ixnobex.services.find.rssi.FindDeviceController;
import me.ixnobex.services.find.rssi.RssiFilter;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.utils.Logger;

public class FindSession {
    private FindDeviceController scanner;
    private RssiListener listener;
    private RssiFilter.RssiUpdateListener rssiListener = new RssiFilter.RssiUpdateListener() {
        @RequiresApi(api = 21)
        @Override
        public void onRssiAverage(int avgRssi, int droppedPackets, Beacon targetDevice) {
            Logger.debug( "FindDeviceService - onNewFilteredRssi "+avgRssi+ " Device " + targetDevice.getName() + " provider " + droppedPackets +" MAC "+targetDevice.getMac() );
            // The numeric average is converted by SignalLevel.getLevel and also passed on
            // unchanged as avgRssi.
            SignalLevel level = SignalLevel.getLevel(avgRssi);
            listener.onRssiFiltered(level, targetDevice, droppedPackets, avgRssi);
        }

        @Override
        public void onDeviceRssi(Beacon device, int rssi) {

            // Only the rssi value reaches the listener. The device argument is dropped.
            listener.onDeviceLost( rssi );

        }
    };

    public FindSession(Context context, RssiListener listener){
        // The scanner gets the inner rssiListener, which forwards to this.listener, the field
        // assigned on the next line.
        scanner = new FindDeviceController( context, rssiListener );
        this.listener = listener;
    }


    public void initialize(){
        scanner.initialize();
    }

    /**
     * Stops find mode on the scanner. The null check makes this a no-op when there is no scanner.
     */
    public void stopScanning(){
        if(scanner!=null){
            scanner.stopFindMode();
        }
    }


    /**
     * Both FindDeviceCommands and FindController use this constant as the extra key, so the key
     * only has to match itself.
     */
    public static String MODE = " me.ixnobex.service.find.rssi.MODE";
    public enum FindMode{
        MOVED_AWAY, FIND_DEVICE
    }


    public interface RssiListener {
        void onRssiFiltered(SignalLevel level, Beacon targetDevice, int droppedPackets, int avgRssi);
        void onDeviceLost(int lastRssi);
    }

    public void track(Beacon device, FindMode mode) {
        scanner.onFindStateChanged(mode, device);
    }

    public void simulate(SignalLevel simulatedLevel) {
        // Simulated levels go through the scanner's alarm path, not through the RSSI filter.
        scanner.startAlarm(simulatedLevel);
    }

    public void reset(){
        scanner.stopAlarm();
    }
}
