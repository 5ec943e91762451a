package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E-mail sign-up and log-in against the app server stand-in, through the rules dialog to the tag list. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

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
    public void signUpThenLogInAcceptingTheRulesOpensTheTagList() throws Exception {
        IntroActivity intro = Host.launch(IntroActivity.class);
        intro.findViewById(R.id.buttonCreateAccount).performClick();
        LoginActivity signUp = Host.next(LoginActivity.class);
        type(signUp, "anna@mail.example", "secret");
        signUp.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the accept-the-rules prompt", () -> Host.texts(signUp.getWindow().getDecorView()).contains(signUp.getString(R.string.login_accept_rules)));

        signUp.<TextView>findViewById(R.id.checkBoxRegulations).performClick();
        signUp.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the sign-up screen to close", signUp::isFinishing);
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.started());
        assertNotNull(servers.store().account("anna@mail.example"));
        SessionManager.initialize();
        assertEquals("anna@mail.example", SessionManager.getEmail());

        // "+" checks the unconfirmed e-mail with a log-in, which the server refuses.
        list.findViewById(R.id.fab).performClick();
        Host.waitFor("the account error", () -> Host.texts(list.getWindow().getDecorView()).contains(list.getString(R.string.account_error)));

        // The server has not seen the rules accepted yet: the log-in asks, and Accept resends it.
        intro.findViewById(R.id.textViewLogin).performClick();
        LoginActivity logIn = Host.next(LoginActivity.class);
        type(logIn, "anna@mail.example", "secret");
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the rules dialog", () -> Host.dialog(AlertDialog.class) != null);
        assertTrue(Host.texts(Host.dialog(AlertDialog.class).getWindow().getDecorView()).contains(logIn.getString(R.string.login_dialog_accept_rules_text)));
        Host.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the log-in screen to close", logIn::isFinishing);
        assertEquals(DeviceListActivity.class.getName(), Host.started().getComponent().getClassName());
        assertTrue(servers.store().account("anna@mail.example").rulesAccepted);
    }

    private static void type(LoginActivity screen, String email, String password) {
        screen.<TextView>findViewById(R.id.editTextUser).setText(email);
        screen.<TextView>findViewById(R.id.editTextPassword).setText(password);
    }
}
