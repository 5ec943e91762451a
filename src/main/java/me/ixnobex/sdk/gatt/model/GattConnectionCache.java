/*
 * Keeps at most three devices, keyed by MAC address, in an LruCache and disconnects whichever one
 * the cache pushes out. canAccept lets a high-priority device in even when the cache is full.
 * cacheDevice then resets that priority to normal before the put, so the put evicts the least
 * recently used entry and the new device becomes an ordinary candidate for later eviction.
 * contains and describeDevices read a snapshot copy of the cache, while put, remove and evictAll
 * change the live cache.
 */
package me.ixnobex.sdk.gatt.model;

import android.support.annotation.RequiresApi;
import android.util.LruCache;

import java.util.Iterator;
import java.util.Map;

@RequiresApi(api = 18)
public class GattConnectionCache {

    /**
     * Passed to LruCache as its max size; with the default sizeOf each entry counts as 1, so this
     * is a device count.
     */
    private static final int MAX_CACHED_DEVICES = 3;

    private static final int IDLE_LIMIT = 55;

    private LruCache<String, GattUserDevice> connectionLru;

    public GattConnectionCache() {
        connectionLru = new LruCache<String, GattUserDevice>(MAX_CACHED_DEVICES) {
            // LruCache also calls this for remove and for a put that replaces a key, with evicted
            // false; only entries dropped for capacity or by evictAll are disconnected.
            @Override
            protected void entryRemoved(boolean evicted, String key, GattUserDevice oldValue, GattUserDevice newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // devices pushed out of the cache lose their connection
                if(evicted) oldValue.disconnect();
            }
        };
    }

    public void uninit(){
        // evictAll reports each entry as evicted, so every cached device is disconnected here.
        connectionLru.evictAll();
    }

    public void cacheDevice(GattUserDevice sdkGattDevice){
        sdkGattDevice.getBasicInfo().clearConnectionPriority();
        connectionLru.put(sdkGattDevice.getMac(), sdkGattDevice);
    }

    public void removeDevice(GattUserDevice device){
        // remove reports evicted false to entryRemoved, so the device is dropped from the cache
        // but keeps its connection.
        connectionLru.remove(device.getMac());
    }

    public boolean contains(String mac){
        return connectionLru.snapshot().containsKey(mac);
    }

    public boolean hasDevices(){
        return connectionLru.size() > 0;
    }

    public boolean canAccept(GattUserDevice device) {
        // Example: with three devices cached, a normal device is refused and a high-priority one
        // is accepted.
        return connectionLru.size() < connectionLru.maxSize() || device.hasHighConnectionPriority();
    }

    public boolean isEmpty(){
        return !hasDevices();
    }

    public boolean needsConnection(GattConnectionRequest request){
        for(GattDeviceBasicInfo basicInfo : request.getGattConnectionDevices()){

            // Returns on the first device not cached; a request with no devices needs no
            // connection.
            if(!contains(basicInfo.getMac())) return true;
        }

        return false;
    }

    public String describeDevices(){
        Iterator<Map.Entry<String, GattUserDevice>> iterator = connectionLru.snapshot().entrySet().iterator();
        String description = "";
        while (iterator.hasNext()){
            Map.Entry<String, GattUserDevice> entry = iterator.next();
            description += "GattConnection UserDevice " + entry.getValue().getMac() + "\n";
        }

        return description;
    }
}
