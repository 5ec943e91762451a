/*
 * Static command helpers for the find service. Each one builds an Intent aimed at
 * FindDeviceService, stores a ServiceAction under FindController.ACTION with any extras, and
 * delivers it with startService on the application context. The service hands every such intent to
 * FindMeManager, and FindController decides what the action does. The two simulator commands do
 * nothing outside debug builds.
 */
package me.ixnobex.services.find;

import android.content.Intent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.services.find.controller.FindController;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;

public class FindDeviceCommands {


    /**
     * STOP disconnects only in FIND_DEVICE mode. In MOVED_AWAY mode the controller keeps tracking.
     */
    public static void stop(){
        Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
        serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.STOP);
        NotiOneApp.appContext.startService(serviceIntent);
    }

    /**
     * LOGOUT always reaches the controller's disconnect, which stops the service only if a search
     * was connected.
     */
    public static void logout(){
        Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
        serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.LOGOUT);
        NotiOneApp.appContext.startService(serviceIntent);
    }

    /**
     * The controller reads the beacon and mode back with getSerializableExtra. If either extra is
     * absent on a later START, the previous target or mode stays in use.
     */
    public static void start(Beacon device, FindSession.FindMode mode){
        Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
        serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.START);
        serviceIntent.putExtra(Beacon.EXTRA_NAME, device);
        serviceIntent.putExtra(FindSession.MODE, mode);

        NotiOneApp.appContext.startService(serviceIntent);
    }


    /**
     * The controller disconnects on this only when it has no target, or when this beacon's MAC
     * equals the target's, ignoring case.
     */
    public static void delete(Beacon device){
        Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
        serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.ON_DELETE);
        serviceIntent.putExtra(Beacon.EXTRA_NAME, device);
        NotiOneApp.appContext.startService(serviceIntent);
    }

    /**
     * Handled by the controller as a direct stopAlarm call on its callback, with no change to
     * connection state.
     */
    public static void stopAlarm(){
        Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
        serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.STOP_ALARM);
        NotiOneApp.appContext.startService(serviceIntent);
    }

    /**
     * The level is keyed by SignalLevel's class name, which is the same key FindController uses to
     * read it back.
     */
    public static void startSimulator(SignalLevel level){
        if(AppConfig.DEBUG) {
            Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
            serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.START_SIMULATOR);
            serviceIntent.putExtra(SignalLevel.class.getName(), level);
            NotiOneApp.appContext.startService(serviceIntent);
        }
    }


    public static void stopSimulator(){
        if(AppConfig.DEBUG) {
            Intent serviceIntent = new Intent(NotiOneApp.appContext, FindDeviceService.class);
            serviceIntent.putExtra(FindController.ACTION, FindDeviceService.ServiceAction.STOP_SIMULATOR);
            NotiOneApp.appContext.startService(serviceIntent);
        }
    }


}
