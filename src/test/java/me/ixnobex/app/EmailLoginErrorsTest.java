package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The log-in form refuses an empty password, the server a wrong one; the reminder refuses an unknown e-mail and reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginErrorsTest {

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
    public void logInChecksTheFormAndThePasswordAndRemindsIt() throws Exception {
        servers.addAccount("anna@mail.example", "secret");
        IntroActivity intro = Host.launch(IntroActivity.class);
        intro.findViewById(R.id.textViewLogin).performClick();
        LoginActivity logIn = Host.next(LoginActivity.class);
        TextInputLayout passwordLayout = logIn.findViewById(R.id.passwordLayout);

        type(logIn, "anna@mail.example", "");
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the empty-password error", () -> passwordLayout.getError() != null);
        assertEquals(logIn.getString(R.string.login_empty_password), passwordLayout.getError().toString());

        type(logIn, "anna@mail.example", "wrong");
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the wrong-password error", () -> Host.texts(logIn.getWindow().getDecorView()).contains(logIn.getString(R.string.login_error_incorrect_password)));
        assertNull(Host.started());

        Host.tapLink(logIn.findViewById(R.id.textViewForgotPassword));
        type(logIn, "nobody@mail.example", "");
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the no-such-account error", () -> Host.texts(logIn.getWindow().getDecorView()).contains(logIn.getString(R.string.login_error_email_not_exist)));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(progress.getWindow().getDecorView(), ProgressBar.class));
        assertFalse("the progress dialog is still shown", progress.isShowing());

        type(logIn, "anna@mail.example", "");
        logIn.findViewById(R.id.buttonLogin).performClick();
        Host.waitFor("the reminder sent", () -> Host.texts(logIn.getWindow().getDecorView()).contains(logIn.getString(R.string.sent)));
        assertEquals(Arrays.asList("anna@mail.example"), servers.store().reminders());
    }

    private static void type(LoginActivity screen, String email, String password) {
        screen.<TextView>findViewById(R.id.editTextUser).setText(email);
        screen.<TextView>findViewById(R.id.editTextPassword).setText(password);
    }
}
