package me.ixnobex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import me.ixnobex.Host;
import me.ixnobex.sdk.service.IxnobexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** canStartWithApp turns true once the service has run, false after stopPermanently and after clearPreferences. */
@RunWith(RobolectricTestRunner.class)
public class LibraryStateTest {

    @Test
    public void canStartWithAppFollowsTheServiceAndClearPreferencesResetsIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(IxnobexSdk.canStartWithApp(app));
        Host.battery(60, false);
        IxnobexSdk.start(app);
        Host.runServices();
        assertTrue(IxnobexSdk.canStartWithApp(app));

        IxnobexSdk.stopPermanently(app);
        Host.runServices();
        assertFalse(IxnobexSdk.canStartWithApp(app));
        IxnobexSdk.start(app);
        Host.runServices();
        assertTrue(IxnobexSdk.canStartWithApp(app));

        IxnobexSdk.clearPreferences(app);
        assertFalse(IxnobexSdk.canStartWithApp(app));
    }
}
