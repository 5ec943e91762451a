/*
 * Base for feature sections that JSON can switch off. isEnabled requires the plain enabled flag
 * and also requires passing a device-list check and a version-range check against DeviceInfo.
 * Empty lists, which are the defaults, disable nothing.
 */
package me.ixnobex.sdk.service.conf.config.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.sdk.util.DeviceInfo;

public class ToggleConfig {

    @Expose
    @SerializedName("disabled_versions")
    public List<VersionRange> disabledVersions = new ArrayList<VersionRange>();

    @Expose
    @SerializedName("phone")
    public List<DeviceConfig> phoneConfigs = new ArrayList<DeviceConfig>();

    @Expose
    @SerializedName("enabled")
    public boolean enabled = true;


    public boolean isEnabled() {
        return enabled && isPhoneSupported() && isVersionSupported();
    }



    /**
     * The first entry whose brand matches the manufacturer and whose model is null or matches
     * decides; an entry with a matching brand but another model is skipped. Example: with the
     * single rule brand "x", model "a", disabled, a device "x"/"b" is still supported.
     */
    private boolean isPhoneSupported() {
        String manufacturer = DeviceInfo.getInstance().getManufacturer();
        String model = DeviceInfo.getInstance().getModel();

        boolean result = true;
        for(DeviceConfig deviceConfig: phoneConfigs) {
            if (deviceConfig.getBrand().equalsIgnoreCase(manufacturer)) {

                if (deviceConfig.getModel() == null) {
                    result = deviceConfig.isEnabled();
                    break;
                }

                if (deviceConfig.getModel().equalsIgnoreCase(model)) {
                    result = deviceConfig.isEnabled();
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Zero fields count as unset. The first block tests the maximum, the second the minimum and
     * the third an exact version, and a continue skips the rest of that entry. Example: min 21
     * with max 23 disables 21 through 23; device 25 fails the first test and continues at the
     * second because 23 < 25.
     */
    private boolean isVersionSupported() {
        int deviceVersion = DeviceInfo.getInstance().getVersion();

        boolean result = true;
        for (VersionRange version : disabledVersions) {
            // max
            if (version.getMaximumVersion() != 0 &&
                    version.getMaximumVersion() >= deviceVersion) {

                // min
                if (version.getMinimumVersion() != 0) {
                    if (version.getMinimumVersion() > deviceVersion) {
                        continue;
                    }
                }

                result = false;
                break;
            }

            // min
            if (version.getMinimumVersion() != 0 &&
                    version.getMinimumVersion() <= deviceVersion) {

                // max
                if (version.getMaximumVersion() != 0) {
                    if (version.getMaximumVersion() < deviceVersion) {
                        continue;
                    }
                }

                result = false;
                break;
            }

            // version
            if (version.getVersion() != 0 &&
                    version.getVersion() == deviceVersion) {

                result = false;
                break;
            }
        }
        return result;
    }
}
