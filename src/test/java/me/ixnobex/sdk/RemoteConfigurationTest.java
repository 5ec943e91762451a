package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.Host;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.control.monitoring.CheckServiceReceiver;
import me.ixnobex.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The synchronize queue downloads the remote configuration, stores it encrypted, and the restarted service runs with it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigurationTest {

    @Test
    public void downloadedConfigurationIsStoredEncryptedAndUsedByTheRestartedService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d7e6b5a40");
        StubServers servers = new StubServers(-1, StubServers.SDK_PORT, StubServers.HTTPS_PORT, -1).start();
        try {
            servers.putFile("service_configuration.json", ("{\"features_configuration\":{\"basic_library_configuration\":"
                    + "{\"other_settings\":{\"check_service_time\":420000}}}}").getBytes(StandardCharsets.UTF_8));
            Host.battery(60, false);
            IxnobexSdk.start(app);
            IxnobexSdkService first = Host.service(IxnobexSdkService.class);
            assertEquals(TimeUnit.MINUTES.toMillis(30), Host.alarmDelay(CheckServiceReceiver.class));

            Host.battery(61, true);
            Host.waitFor("the service restarted", () -> {
                IxnobexSdkService running = Host.service(IxnobexSdkService.class);
                return running != null && running != first;
            });
            List<String> asked = servers.store().requests();
            assertTrue(asked.indexOf("HEAD service_configuration.json") >= 0);
            assertEquals(asked.indexOf("HEAD service_configuration.json") + 1, asked.indexOf("GET service_configuration.json"));
            String stored = Prefs.getInstance(app).getString(PrefKey.REMOTE_CONF_JSON);
            assertFalse(stored.isEmpty() || stored.contains("check_service_time"));
            assertEquals(TimeUnit.MINUTES.toMillis(7), Host.alarmDelay(CheckServiceReceiver.class));
        } finally {
            servers.stop();
        }
    }
}
