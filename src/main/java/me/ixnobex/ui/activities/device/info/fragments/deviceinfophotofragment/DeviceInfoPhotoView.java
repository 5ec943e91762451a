/*
 * Operations the photo fragment exposes: setting the description text and showing a beacon.
 */
package me.ixnobex.ui.activities.device.info.fragments.deviceinfophotofragment;

import me.ixnobex.services.network.model.Beacon;

public interface DeviceInfoPhotoView {

    void setDescription(String s);
    void showUser(Beacon beacon2);
}
