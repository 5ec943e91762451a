/*
 * Holds every known user device in a map keyed by MAC, backed by a GattDatabase that persists
 * them. initManager has the database fill the map with devices wired to the given callbacks.
 * handleBeacon expects the beacon's MAC to be in the map already, because a missing MAC gives
 * null. requestConnection only saves to the database, while removeDevice deletes from both map and
 * database. uninit clears only the map, and resetWaitingDevices clears only the database.
 */
package me.ixnobex.sdk.gatt.model;

import android.support.annotation.RequiresApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.ixnobex.sdk.gatt.callback.GattActionCallback;
import me.ixnobex.sdk.gatt.callback.GattDeviceListCallback;
import me.ixnobex.sdk.gatt.manager.GattDatabase;
import me.ixnobex.sdk.model.IBeacon;

@RequiresApi(api = 18)
public class GattUserDeviceRegistry {

    private HashMap<String, GattUserDevice> devices = new HashMap<>();

    private GattDatabase connectionManager;

    public GattUserDeviceRegistry(GattDatabase connectionManager) {
        this.connectionManager = connectionManager;
    }

    public void initManager(GattDeviceListCallback callback, GattActionCallback alertListener){
        connectionManager.loadDevices(devices, callback, alertListener);
    }

    public void uninit(){
        devices.clear();
    }

    public void resetWaitingDevices(){
        connectionManager.deleteAll();
    }

    public boolean contains(String mac){
        return devices.containsKey(mac);
    }

    public GattUserDevice getUserDevice(String mac){
        return devices.get(mac);
    }

    /**
     * Returns the live map, which GattWaitingDevices.loadFrom iterates.
     */
    public HashMap<String, GattUserDevice> getDevices(){
        return devices;
    }

    public GattUserDevice handleBeacon(IBeacon beacon){

        final GattUserDevice gattDevice = getUserDevice(beacon.getMacAddress());

        // The advertisement is handled before the new RSSI is stored, and the device is returned
        // so the caller can act on it.
        gattDevice.handleAdvertise(beacon);
        gattDevice.setRssi(beacon.getRSSI());

        return gattDevice;
    }

    public void addDevice(String mac, GattUserDevice device){
        devices.put(mac, device);
    }

    public void requestConnection(GattDeviceBasicInfo basicInfo) {

        // The map is not touched here; the device joins it only when the database loads it.
        connectionManager.saveDevice(basicInfo);
    }

    public void removeDevice(GattUserDevice device){
        devices.remove(device.getMac());
        connectionManager.deleteDevice(device);
    }

    public void releaseAll(){
        // Releases each client but leaves every device in the map.
        for (Map.Entry<String, GattUserDevice> entry : devices.entrySet()){
            entry.getValue().releaseGatt();
        }
    }

    public String describeDevices(){
        Iterator<Map.Entry<String, GattUserDevice>> iterator = devices.entrySet().iterator();
        String description = "";
        while (iterator.hasNext()){
            Map.Entry<String, GattUserDevice> entry = iterator.next();
            description += "GattConnection UserDevice " + entry.getValue().getMac() + "\n";
        }

        return description;
    }

    public boolean isEmpty(){
        return devices.isEmpty();
    }
}
