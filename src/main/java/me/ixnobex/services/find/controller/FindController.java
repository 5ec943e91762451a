/*
 * Interprets find service command intents and turns them into ControllerCallback calls. It keeps
 * the target beacon, the find mode, a connected flag and the last START intent across commands.
 * START connects with the given or remembered target and mode. STOP (in FIND_DEVICE mode), LOGOUT
 * and a matching ON_DELETE disconnect, which calls stopService only on the first call after a
 * connect.
 */
package me.ixnobex.services.find.controller;

import android.content.Intent;
import android.os.Bundle;

import me.ixnobex.services.find.FindDeviceService;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class FindController {
    public static String ACTION = "me.ixnobex.service.find.ACTION"; //serializable ServiceAction
    private ControllerCallback callback;
    /**
     * The last START intent. Its extras are passed to onMovedAway and copied back onto STOP
     * intents in MOVED_AWAY mode.
     */
    private Intent intent;
    private boolean connected;
    private Beacon targetDevice;
    /**
     * Defaults to FIND_DEVICE until a START carries a mode. It is not reset by disconnect.
     */
    private FindSession.FindMode mode;


    public boolean isConnected() {
        return connected;
    }

    public FindController(ControllerCallback callback){
        this.callback = callback;
        mode = FindSession.FindMode.FIND_DEVICE;
    }


    public void handleIntent(Intent intent) {
        Logger.debug( "FindDeviceService controller "+intent );
        if(intent != null) {
            // An intent without an ACTION extra is treated as STOP.
            FindDeviceService.ServiceAction action = FindDeviceService.ServiceAction.STOP;

            if(intent.hasExtra(ACTION)) {
                action = (FindDeviceService.ServiceAction) intent.getSerializableExtra(ACTION);
            }

            if(action== FindDeviceService.ServiceAction.START ){
                this.intent = intent;

                // Missing extras keep the previous values, so a START without a beacon reconnects
                // to the last target.
                if(intent.hasExtra(Beacon.EXTRA_NAME)){
                    targetDevice = (Beacon) intent.getSerializableExtra(Beacon.EXTRA_NAME);
                }

                if(intent.hasExtra(FindSession.MODE)){
                    mode = (FindSession.FindMode) intent.getSerializableExtra(FindSession.MODE);
                }


                connect(targetDevice, mode);

            }else if(action == FindDeviceService.ServiceAction.STOP){
                // In MOVED_AWAY mode, STOP does not disconnect. Instead, the incoming intent's
                // extras are replaced with those of the last START.
                if(mode == FindSession.FindMode.FIND_DEVICE) {
                    disconnect();
                }else{
                    intent.replaceExtras(this.intent.getExtras());
                }
            } else if(action == FindDeviceService.ServiceAction.STOP_ALARM){
                callback.stopAlarm();
            } else if(action == FindDeviceService.ServiceAction.LOGOUT){
                disconnect();
            } else if(action == FindDeviceService.ServiceAction.START_SIMULATOR){
                SignalLevel level = (SignalLevel) intent.getSerializableExtra(SignalLevel.class.getName());
                callback.startSimulator(level);

            } else if(action == FindDeviceService.ServiceAction.STOP_SIMULATOR){
                callback.stopSimulator();
            } else if(action == FindDeviceService.ServiceAction.ON_DELETE){
                // With no target yet, any delete disconnects. Otherwise the MACs must match
                // ignoring case, so "aa:bb" matches "AA:BB".
                Beacon receivedDevice = (Beacon) intent.getSerializableExtra(Beacon.EXTRA_NAME);
                if(targetDevice == null){
                    disconnect();
                }else{
                    if(receivedDevice.getMac().equalsIgnoreCase(targetDevice.getMac())){
                        disconnect();
                    }
                }

            }

        }
    }

    /**
     * Sets connected before any callback. MOVED_AWAY reports the START extras and saves the device
     * to preferences. Any other mode drops the foreground state. onConnected always runs last.
     */
    private void connect(Beacon device, FindSession.FindMode mode){
        connected = true;

        if(mode == FindSession.FindMode.MOVED_AWAY){
            callback.onMovedAway( intent.getExtras(), device );
            AppPrefs.putObject( PrefKey.FIND_DEVICE_MODED_AVAY_OBJECT, device );
        }else{
            callback.stopForeground();
        }

        callback.onConnected(device, mode);
    }

    /**
     * The flag makes repeated disconnects no-ops, so stopService fires only when connected goes
     * from true to false.
     */
    private void disconnect(){
        if(connected == true) {
            connected = false;
            callback.stopService();
        }
    }

    public interface ControllerCallback {
        void stopService();
        void onMovedAway( Bundle extra, Beacon device);
        void onConnected(Beacon device, FindSession.FindMode mode);
        void startAlarm();
        void stopAlarm();
        void startSimulator(SignalLevel simulatedLevel);
        void stopSimulator();
        void stopForeground();
    }


}
