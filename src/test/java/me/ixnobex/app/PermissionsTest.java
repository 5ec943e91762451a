package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.Arrays;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** A log-in first explains, then asks for each missing permission (approximate location alone is a denial); once granted the SDK starts and the log-in goes on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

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
    public void logInAsksForThePermissionsThenStartsTheSdk() throws Exception {
        servers.addAccount("anna@mail.example", "secret");
        IntroActivity intro = Host.launch(IntroActivity.class);
        intro.findViewById(R.id.textViewLogin).performClick();
        LoginActivity logIn = Host.next(LoginActivity.class);
        logIn.<TextView>findViewById(R.id.editTextUser).setText("anna@mail.example");
        logIn.<TextView>findViewById(R.id.editTextPassword).setText("secret");
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the location explanation", () -> Host.texts(logIn.getWindow().getDecorView()).contains(logIn.getString(R.string.permission_loc_text)));
        Host.services.clear();
        logIn.findViewById(android.support.design.R.id.snackbar_action).performClick();

        // Storage is granted, then only approximate location: a denial, the log-in stops and is tapped again.
        PermissionsRequest storage = shadowOf(logIn).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage.requestedPermissions);
        logIn.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Host.waitFor("the location prompt", () -> shadowOf(logIn).getLastRequestedPermission() != storage);
        PermissionsRequest location = shadowOf(logIn).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(location.requestedPermissions));
        int toasts = ShadowToast.shownToastCount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        logIn.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Host.waitFor("the location denial", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(logIn.getString(R.string.permission_loc_text), ShadowToast.getTextOfLatestToast());
        assertSame("asked again", location, shadowOf(logIn).getLastRequestedPermission());
        assertTrue(logIn.findViewById(R.id.buttonLogin).isClickable());
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the location prompt again", () -> shadowOf(logIn).getLastRequestedPermission() != location);

        // Each system prompt is granted, as a user would; the flow ends after a few.
        PermissionsRequest last = null;
        for (int prompts = 0; !logIn.isFinishing(); prompts++) {
            PermissionsRequest request = shadowOf(logIn).getLastRequestedPermission();
            assertTrue("prompts: " + prompts, prompts < 4 && request != null && request != last);
            last = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            logIn.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            PermissionsRequest answered = request;
            Host.waitFor("the next prompt", () -> logIn.isFinishing() || shadowOf(logIn).getLastRequestedPermission() != answered);
        }
        assertEquals(DeviceListActivity.class.getName(), Host.started().getComponent().getClassName());
        assertTrue(Host.services.stream().anyMatch(i -> i.getComponent() != null
                && IxnobexSdkService.class.getName().equals(i.getComponent().getClassName())));
    }
}
