package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import me.ixnobex.account.SessionManager;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts as Android starts it: NotiOneApp is created, then LauncherActivity routes the user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheIntroWithoutStoredUserAndTheTagListWithOne() {
        assertEquals(IntroActivity.class.getName(), launch().getComponent().getClassName());

        SessionManager.updateUser("anna@mail.example", "secret", 1, null, true);
        assertEquals(DeviceListActivity.class.getName(), launch().getComponent().getClassName());
    }

    private static Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }
}
