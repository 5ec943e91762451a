package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.WebDialog;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.stubs.FacebookServer;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Facebook log-in through the SDK's web log-in, the profile from Graph, the token checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    private final StubServers servers = new StubServers(StubServers.APP_PORT, -1, -1, -1);
    private final FacebookServer facebook = new FacebookServer(servers.store());

    @Before
    public void start() throws Exception {
        Host.serve(servers);
        facebook.start();
        FacebookSdk.setFacebookDomain(FacebookServer.DOMAIN);
        Host.grantPermissions();
    }

    @After
    public void stop() {
        facebook.stop();
        servers.stop();
    }

    @Test
    public void facebookLogInSendsTheTokenForTheGraphProfileAndOpensTheTagList() throws Exception {
        IntroActivity intro = Host.launch(IntroActivity.class);
        intro.findViewById(R.id.textViewLogin).performClick();
        LoginActivity logIn = Host.next(LoginActivity.class);
        logIn.findViewById(R.id.login_button).performClick();
        IntentForResult request = shadowOf(logIn).getNextStartedActivityForResult();

        // Without the Facebook app, the SDK's screen shows Facebook's log-in page in a web dialog.
        ActivityController<FacebookActivity> started = Robolectric.buildActivity(FacebookActivity.class, request.intent);
        shadowOf(started.get()).setCallingActivity(logIn.getComponentName());
        FacebookActivity sdkScreen = started.setup().get();
        Host.started();   // the same start
        Host.waitFor("Facebook's log-in page", () -> Host.dialog(WebDialog.class) != null);
        WebView page = Host.find(Host.dialog(WebDialog.class).getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, facebook.logIn("10001", "anna@fb.example"));
        Host.waitFor("the SDK's screen to close", sdkScreen::isFinishing);
        shadowOf(logIn).receiveResult(request.intent, shadowOf(sdkScreen).getResultCode(), shadowOf(sdkScreen).getResultIntent());

        Host.waitFor("the rules dialog", () -> Host.dialog(AlertDialog.class) != null);
        Host.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the log-in screen to close", logIn::isFinishing);
        assertEquals(DeviceListActivity.class.getName(), Host.started().getComponent().getClassName());
        assertEquals(2, servers.store().account("anna@fb.example").authenticationType);
        assertEquals(2, SessionManager.getAuthenticationType());
        assertEquals(servers.store().account("anna@fb.example").socialToken, SessionManager.getPassword());
        assertEquals("https://graph." + FacebookServer.DOMAIN + "/10001/picture", SessionManager.getUser().getPhoto());
    }
}
