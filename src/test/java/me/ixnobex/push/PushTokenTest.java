package me.ixnobex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.firebase.FirebaseHelper;
import me.ixnobex.stubs.GoogleTokenService;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore.Account;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FirebaseHelper.start fetches the FCM token and sends it to the app server when it changed or a day passed. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void startSendsTheTokenWhenItChangedOrADayPassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a free port: other test JVMs on the machine may hold 43266
        StubServers servers = new StubServers(0, -1, -1, -1).start();
        AppConfig.serverPort = servers.appPort();
        try {
            Account account = servers.addAccount("anna@mail.example", "secret");
            SessionManager.updateUser("anna@mail.example", "secret", 1, null, true);
            GoogleTokenService google = GoogleTokenService.install(app);

            FirebaseHelper.start(app);
            Host.waitFor("the token on the server", () -> account.firebaseToken != null && account.firebaseToken.equals(AppPrefs.getString(PrefKey.APP_FIREBASE_KEY)));
            assertEquals(google.token(app.getString(R.string.firebase_sender_id), "*"), account.firebaseToken);
            String token = account.firebaseToken;

            // the same token, sent less than a day ago: nothing goes out
            account.firebaseToken = null;
            FirebaseHelper.start(app);
            CountDownLatch fetched = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
            fetched.await();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).peekNextStartedService());

            // a day later it is sent again
            AppPrefs.putLong(PrefKey.APP_FIREBASE_LAST_SEND_TIME, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
            FirebaseHelper.start(app);
            Host.waitFor("the token sent again", () -> account.firebaseToken != null);
            assertEquals(token, account.firebaseToken);
        } finally {
            servers.stop();
        }
    }
}
