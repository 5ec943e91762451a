package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import me.ixnobex.sdk.location.ScanTimeout;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.conf.config.ConfigManager;
import me.ixnobex.sdk.service.conf.config.ConfigStore;
import me.ixnobex.sdk.service.conf.config.model.settings.BasicLibraryConfig;
import me.ixnobex.sdk.service.conf.provider.RemoteConfigurationProvider;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.util.DataEncryptor;
import me.ixnobex.sdk.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored remote configuration sets what it names, keeps the other defaults, and can stop scanning. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final String CONFIG = "{\"features_configuration\":{\"basic_library_configuration\":{"
            + "\"scan_periods_configuration\":{\"default\":{\"scan_on\":3000,\"scan_off\":20000}},"
            + "\"location_settings\":{\"location_max_accuracy\":40},"
            + "\"other_settings\":{\"restart_scan_if_no_beacons\":60000},"
            + "\"disabled_versions\":[{\"minimum_version\":30,\"maximum_version\":35}]}}}";

    @Test
    public void storedConfigurationOverridesWhatItNamesAndAnUnreadableOneFallsBackToDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo.getInstance().init(app);
        Prefs prefs = Prefs.getPrefs(app);
        prefs.put(PrefKey.REMOTE_CONF_JSON, DataEncryptor.encryptNew(CONFIG, DeviceInfo.getInstance().getUserId()));

        new ConfigManager(app, new RemoteConfigurationProvider(app)).init();
        BasicLibraryConfig config = ConfigStore.getBasicLibraryConfig();
        assertEquals(3000, config.getScanPeriod(ServiceMode.DEFAULT));
        assertEquals(20_000, config.getScanLimit(ServiceMode.DEFAULT));
        assertEquals(1000, config.getScanPeriod(ServiceMode.BROADCAST_PAIRING));
        assertEquals(40, config.getLocationSettings().maxLocationAccuracy);
        assertEquals(5000, config.getLocationSettings().getTimeout(ScanTimeout.COARSE_SHORT_TIMEOUT));
        assertEquals(60_000, config.getOtherSettings().restartScanIfNoBeacons);
        assertEquals(5000, config.getOtherSettings().btsListeningTimeout);
        // API 35 lies in the disabled range, so the library does not scan.
        assertFalse(new ScanPreconditions(app).isScanningEnabled());

        prefs.put(PrefKey.REMOTE_CONF_JSON, DataEncryptor.encryptNew(CONFIG, "another phone"));
        new ConfigManager(app, new RemoteConfigurationProvider(app)).init();
        assertEquals(10_000, ConfigStore.getBasicLibraryConfig().getScanPeriod(ServiceMode.DEFAULT));
        assertTrue(new ScanPreconditions(app).isScanningEnabled());
        assertFalse(prefs.hasKey(PrefKey.REMOTE_CONF_JSON));
    }
}
