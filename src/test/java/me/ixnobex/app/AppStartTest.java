package me.ixnobex.app;

import static org.junit.Assert.assertEquals;

import me.ixnobex.Host;
import me.ixnobex.account.SessionManager;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts as Android starts it: NotiOneApp is created, then LauncherActivity routes the user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheIntroWithoutStoredUserAndTheTagListWithOne() {
        assertEquals(IntroActivity.class.getName(), Host.launch().getComponent().getClassName());

        SessionManager.updateUser("anna@mail.example", "secret", 1, null, true);
        assertEquals(DeviceListActivity.class.getName(), Host.launch().getComponent().getClassName());
    }
}
