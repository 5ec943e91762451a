package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log-out from the tag list's menu clears the session and goes back to the intro, also on the next start. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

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
    public void logOutClearsTheSessionAndOpensTheIntro() throws Exception {
        DeviceListActivity list = Host.launchSignedIn(servers);
        Host.menu(list, R.id.nav_log_out);
        Host.next(IntroActivity.class);
        assertTrue(list.isFinishing());

        SessionManager.initialize();
        assertFalse(SessionManager.isRegistered());
        assertEquals("", SessionManager.getEmail());
        Host.launch(IntroActivity.class);
    }
}
