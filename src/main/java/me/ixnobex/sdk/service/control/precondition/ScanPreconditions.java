package me.ixnobex.sdk.service.control.precondition;

import android.content.Context;

import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.conf.settings.SettingsManager;

/**
 * Snapshot of preferences and config taken at construction; later changes need a new instance.
 */
public class ScanPreconditions {

    private boolean autoManagingAllowed;
    private boolean scanningEnabled;

    public ScanPreconditions(Context appContext) {
        // Auto-managing needs both preferences set, settings permission and a build that is not
        // limited.
        autoManagingAllowed = Prefs.getInstance(appContext).getBoolean(PrefKey.BLUETOOTH_AUTO_MANAGING)
                && Prefs.getInstance(appContext).getBoolean(PrefKey.EUROPE_MODE)
                && SettingsManager.isAutoManageAllowed()
                && !IxnobexSdkService.isLimitedVersion;
        // Scanning needs both the preference and the library config enabled.
        scanningEnabled = Prefs.getInstance(appContext).getBoolean(PrefKey.SCANNING_ENABLE)
                && ConfigStore.getBasicLibraryConfig().isEnabled();
    }

    public boolean isAutoManagingAllowed() {
        return autoManagingAllowed;
    }

    public boolean isScanningEnabled() {
        return scanningEnabled;
    }


}
