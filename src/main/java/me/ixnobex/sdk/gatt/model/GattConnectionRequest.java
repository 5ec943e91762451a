/*
 * Serializable list of device descriptors to connect to, with a constant key for storing it as an
 * extra. The list constructor copies the given entries into its own list, but the getter returns
 * that live list, so changes made through it stay in the request.
 */
package me.ixnobex.sdk.gatt.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GattConnectionRequest implements Serializable{

    public static final String EXTRA_NAME = "me.ixnobex.sdk.gatt.model.GattConnectionRequest";

    private List<GattDeviceBasicInfo> gattConnectionDevices = new ArrayList<>();

    public void add(GattDeviceBasicInfo basicInfo){
        gattConnectionDevices.add(basicInfo);
    }

    public GattConnectionRequest() {
    }

    public GattConnectionRequest(List<GattDeviceBasicInfo> gattConnectionDevices) {
        this.gattConnectionDevices.addAll(gattConnectionDevices);
    }

    public List<GattDeviceBasicInfo> getGattConnectionDevices() {
        return gattConnectionDevices;
    }
}
