/*
 * Tracks the devices, keyed by MAC, that are allowed to connect and are waiting to do so. loadFrom
 * copies the connectable devices from a GattUserDeviceRegistry, connectAll asks each one to
 * connect, and allExceedConnectionLimit reports when every device has used up its attempts. Each
 * removal resets the device's attempt count, but only removeAll also disconnects the device. Every
 * method logs whether it runs on the main looper.
 */
package me.ixnobex.sdk.gatt.model;

import android.os.Looper;
import android.support.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.ixnobex.sdk.util.Logger;

@RequiresApi(api = 18)
public class GattWaitingDevices {

    private HashMap<String, GattUserDevice> waitingDevices = new HashMap<>();

    public void loadFrom(GattUserDeviceRegistry devices){
        // The appended boolean is true when the call runs on the main looper.
        Logger.logInfo(" UserDevicesWaitForConnection  init" + (Looper.myLooper() == Looper.getMainLooper()));
        Iterator<Map.Entry<String, GattUserDevice>> iterator = devices.getDevices().entrySet().iterator();
        while (iterator.hasNext()){
            final Map.Entry<String, GattUserDevice> entry = iterator.next();
            // Skips MACs already waiting, and addDevice checks canConnect again before inserting.
            if(!containsDevice(entry.getValue()) && entry.getValue().canConnect()){
                addDevice(entry.getValue());
            }
        }
    }

    public void uninit(){
        Logger.logInfo(" UserDevicesWaitForConnection  uninit" + (Looper.myLooper() == Looper.getMainLooper()));
        removeAll();
    }

    public void addDevice(GattUserDevice device){
        // A device with the REMOVE type, or below version 2 without a find-me request, is logged
        // and left out; an existing MAC is replaced.
        if(device.canConnect()) {
            Logger.logInfo(" UserDevicesWaitForConnection  add" + (Looper.myLooper() == Looper.getMainLooper()));
            waitingDevices.put(device.getMac(), device);
        } else {
            Logger.logInfo(" UserDevicesWaitForConnection  add - cannot add " + (Looper.myLooper() == Looper.getMainLooper()));
        }
    }

    public void removeDevice(GattUserDevice device){
        Logger.logInfo(" UserDevicesWaitForConnection  remove" + (Looper.myLooper() == Looper.getMainLooper()));

        // Resetting the count means a device added again starts with zero attempts.
        device.resetConnectAttempts();
        waitingDevices.remove(device.getMac());
    }

    public boolean containsDevice(GattUserDevice device){
        Logger.logInfo(" UserDevicesWaitForConnection  contains" + (Looper.myLooper() == Looper.getMainLooper()));
        return waitingDevices.containsKey(device.getMac());
    }

    public boolean hasDevices(){
        Logger.logInfo(" UserDevicesWaitForConnection  containsAny" + (Looper.myLooper() == Looper.getMainLooper()));
        return waitingDevices.size() > 0;
    }

    /**
     * @return true if all devices exceed their connection attempt limit
     */
    public boolean allExceedConnectionLimit(){
        Logger.logInfo(" UserDevicesWaitForConnection  allDeviceExceedConnectionLimit" + (Looper.myLooper() == Looper.getMainLooper()));

        // An empty map returns true, and a device without a client counts as not exceeded, because
        // hasExceededConnectAttempts needs a client.
        Iterator<Map.Entry<String, GattUserDevice>> iterator = waitingDevices.entrySet().iterator();
        while (iterator.hasNext()){
            if(!iterator.next().getValue().hasExceededConnectAttempts()){
                return false;
            }
        }

        return true;
    }
    public void removeAll(){
        Logger.logInfo(" UserDevicesWaitForConnection  removeAll" + (Looper.myLooper() == Looper.getMainLooper()));
        Iterator<Map.Entry<String, GattUserDevice>> iterator = waitingDevices.entrySet().iterator();
        while (iterator.hasNext()){
            final Map.Entry<String, GattUserDevice> entry = iterator.next();
            entry.getValue().resetConnectAttempts();
            entry.getValue().disconnect();
            // Removing through the iterator deletes entries during the loop without a
            // ConcurrentModificationException.
            iterator.remove();
        }
    }

    public void connectAll(){
        Logger.logInfo("GattConnection" + " UserDevicesWaitForConnection GattConnection connectWithAll " + (Looper.myLooper() == Looper.getMainLooper()));

        Iterator<Map.Entry<String, GattUserDevice>> iterator = waitingDevices.entrySet().iterator();
        while (iterator.hasNext()){
            // Passing null makes each device look up its BluetoothDevice from its MAC; a device
            // that can no longer connect returns without doing anything.
            iterator.next().getValue().connect(null);
        }
    }

    public String describeDevices(){
        Iterator<Map.Entry<String, GattUserDevice>> iterator = waitingDevices.entrySet().iterator();
        String description = "";
        while (iterator.hasNext()){
            Map.Entry<String, GattUserDevice> entry = iterator.next();
            description += "GattConnection UserDevice " + entry.getValue().getMac() + "\n";
        }

        return description;
    }
}
