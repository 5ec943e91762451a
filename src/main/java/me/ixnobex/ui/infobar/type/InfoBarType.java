/*
 * Lists the four kinds of info banner, each tied to the InfoBarView subclass that InfoBarFactory
 * instantiates for it.
 */
package me.ixnobex.ui.infobar.type;

import android.content.Intent;

import me.ixnobex.ui.banner.InfoBarView;
import me.ixnobex.ui.banner.state.BluetoothOffBar;
import me.ixnobex.ui.banner.state.FirmwareUpdateBar;
import me.ixnobex.ui.banner.state.GpsOffBar;
import me.ixnobex.ui.banner.state.PowerSaveBar;

public enum InfoBarType {

    NO_BLUETOOTH_INFO(BluetoothOffBar.class),
    NO_GPS_INFO( GpsOffBar.class),
    NEW_FIRMWARE_INFO( FirmwareUpdateBar.class),
    POWER_SAVING_MODE_INFO (PowerSaveBar.class);

    /**
     * Enum constants are single shared instances, so this Intent is shared by every use of the
     * constant and a later setIntent replaces the earlier value.
     */
    Intent intent;
    Class infoView;

    InfoBarType(Class<? extends InfoBarView> infoView){
        this.infoView =  infoView;
    }

    public Class getInfoViewClass(){
        return infoView;
    }

    public void setIntent(Intent intent){
        this.intent = intent;
    }

    public Intent getIntent(){
        return intent;
    }
}
