package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import me.ixnobex.Host;
import me.ixnobex.account.SessionManager;
import me.ixnobex.stubs.FacebookServer;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.login.LoginActivity;
import me.ixnobex.ui.activities.login.SocialMediaLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Facebook token that the server refuses sends the user to the log-in screen, which refreshes it with the SDK. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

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
    public void refusedFacebookTokenIsRefreshedAndStored() throws Exception {
        // Signed in with Facebook before; the SDK has since got a newer token, and the stored one expired.
        StubStore.Account account = servers.store().createAccount("anna@fb.example", 2);
        account.rulesAccepted = true;
        String stored = facebook.issue("10001", "anna@fb.example");
        String sdkToken = facebook.issue("10001", "anna@fb.example");
        facebook.expire(stored);
        SessionManager.updateUser("anna@fb.example", stored, 2, "", true);

        Host.launch(DeviceListActivity.class);
        AccessToken.setCurrentAccessToken(new AccessToken(sdkToken, FacebookSdk.getApplicationId(), "10001", null, null, null, null, null, null));
        LoginActivity refresh = Host.next(LoginActivity.class);
        assertTrue(refresh.getIntent().getBooleanExtra(SocialMediaLoginActivity.refreshTokenExtra, false));
        Host.waitFor("the refresh to close", refresh::isFinishing);

        String refreshed = SessionManager.getPassword();
        assertNotEquals(stored, refreshed);
        assertNotEquals(sdkToken, refreshed);
        assertEquals("anna@fb.example", servers.store().socialTokenEmail(2, refreshed));
    }
}
