package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.menu.settings.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the tag list's menu: the password changes on the server, the toggles reach the SDK. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final StubServers servers = new StubServers(StubServers.APP_PORT, -1, -1, -1);

    @Before
    public void start() throws Exception {
        Host.serve(servers);
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void settingsChangeThePasswordOnTheServerAndSetTheSdkToggles() throws Exception {
        Host.menu(Host.launchSignedIn(servers), R.id.nav_settings);
        SettingsActivity settings = Host.next(SettingsActivity.class);
        assertTrue(settings.findViewById(R.id.imageViewPhoto).isShown());

        Context sdk = settings.getApplicationContext();
        boolean bt = IxnobexSdk.isBluetoothAutoManagementOn(sdk);
        boolean saving = IxnobexSdk.isBatterySavingModeOn(sdk);
        boolean foreground = IxnobexSdk.isStartingForegroundServiceEnabled(sdk);
        settings.<CheckBox>findViewById(R.id.checkBoxBtManager).performClick();
        settings.<CheckBox>findViewById(R.id.checkBoxEnergySaving).performClick();
        settings.<CheckBox>findViewById(R.id.checkBoxForegroundMode).performClick();
        String before = servers.store().account("anna@mail.example").passwordMd5;
        settings.<TextView>findViewById(R.id.editTextPassword).setText("newsecret");
        settings.<TextView>findViewById(R.id.editTextPasswordAgain).setText("newsecret");
        settings.findViewById(R.id.buttonSave).performClick();
        Host.waitFor("the settings to close", settings::isFinishing);

        assertNotEquals(before, servers.store().account("anna@mail.example").passwordMd5);
        assertEquals("newsecret", SessionManager.getPassword());
        assertEquals(!bt, IxnobexSdk.isBluetoothAutoManagementOn(sdk));
        assertEquals(!saving, IxnobexSdk.isBatterySavingModeOn(sdk));
        assertEquals(!foreground, IxnobexSdk.isStartingForegroundServiceEnabled(sdk));
    }
}
