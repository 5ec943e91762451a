package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.stubs.GooglePlayServices;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.login.LoginActivity;
import me.ixnobex.ui.activities.login.SocialMediaLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Google log-in: the account picked on the device, its token checked by the server, then the tag
 * list; when the server refuses the token later, the log-in screen gets a new one silently.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GooglePlayServices.class)
public class GoogleLoginTest {

    private final StubServers servers = new StubServers(StubServers.APP_PORT, -1, -1, -1);

    @Before
    public void start() throws Exception {
        Host.serve(servers);
        Host.grantPermissions();
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void googleLogInSendsTheAccountsTokenAndOpensTheTagList() throws Exception {
        IntroActivity intro = Host.launch(IntroActivity.class);
        intro.findViewById(R.id.textViewLogin).performClick();
        LoginActivity logIn = Host.next(LoginActivity.class);
        ((ViewGroup) logIn.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        IntentForResult signIn = shadowOf(logIn).getNextStartedActivityForResult();
        Host.started();   // the same start
        shadowOf(logIn).receiveResult(signIn.intent, Activity.RESULT_OK,
                GooglePlayServices.signIn(logIn, signIn.intent, servers.store(), "1001", "anna@gmail.example"));

        // A new account has not accepted the rules yet.
        Host.waitFor("the rules dialog", () -> Host.dialog(AlertDialog.class) != null);
        Host.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the log-in screen to close", logIn::isFinishing);
        assertEquals(DeviceListActivity.class.getName(), Host.started().getComponent().getClassName());
        assertEquals(3, servers.store().account("anna@gmail.example").authenticationType);
        assertEquals(3, SessionManager.getAuthenticationType());
        String token = SessionManager.getPassword();
        assertEquals(servers.store().account("anna@gmail.example").socialToken, token);

        // The token expires: the next start's refusal opens the log-in screen, which refreshes it silently.
        servers.store().expireSocialToken(token);
        Host.launch(DeviceListActivity.class);
        LoginActivity refresh = Host.next(LoginActivity.class);
        assertTrue(refresh.getIntent().getBooleanExtra(SocialMediaLoginActivity.refreshTokenExtra, false));
        Host.waitFor("the refresh to close", refresh::isFinishing);
        assertNotEquals(token, SessionManager.getPassword());
        assertEquals("anna@gmail.example", servers.store().socialTokenEmail(3, SessionManager.getPassword()));
    }
}
