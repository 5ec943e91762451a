package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.getfreenoti.GetFreeNotiActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free tag from the intro: the server checks phone and SMS code, then takes the address. */
@RunWith(RobolectricTestRunner.class)
public class FreeTagTest {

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
    public void serverRefusesAnUnknownPhoneThenTakesTheAddressForASeededSubscription() throws Exception {
        GetFreeNotiActivity screen = sendPhoneAndCode("600100200", "1234");
        Host.waitFor("the wrong-phone status", () -> shows(screen, R.string.get_noti_status_wrong_phone));

        servers.seedSubscription("600100200", "1234");
        screen.findViewById(R.id.get).performClick();   // the first tap after a refusal clears the error
        Host.step();
        screen.findViewById(R.id.get).performClick();
        Host.waitFor("the address form", () -> screen.findViewById(R.id.send_address) != null);
        sendAddress(screen);
        Host.waitFor("the success code", () -> shows(screen, R.string.send_noti_success_code));

        StubStore.Claim claim = servers.store().claims().get(0);
        assertEquals("600 100 200", claim.phoneNumber);
        assertEquals("Polna 1", claim.street);
        assertEquals("00-950", claim.zipCode);
        Host.tap(screen, R.id.start);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverRefusingTheRegistrationShowsItsMessage() throws Exception {
        servers.seedSubscription("600100200", "1234");
        GetFreeNotiActivity screen = sendPhoneAndCode("600100200", "1234");
        Host.waitFor("the address form", () -> screen.findViewById(R.id.send_address) != null);

        servers.seedSubscription("600100200", "9999");   // a new code was sent meanwhile: "1234" is no longer valid
        sendAddress(screen);
        Host.waitFor("the wrong-code status", () -> shows(screen, R.string.get_noti_status_wrong_code));
        assertTrue(servers.store().claims().isEmpty());
    }

    /** From the intro to the free-tag offer, then the phone (typed key by key: the field's mask types the spaces) and SMS code sent. */
    private static GetFreeNotiActivity sendPhoneAndCode(String phone, String code) {
        IntroActivity intro = Host.launch(IntroActivity.class);
        intro.findViewById(R.id.textViewSendNoti).performClick();
        GetFreeNotiActivity screen = Host.next(GetFreeNotiActivity.class);
        Host.waitFor("the offer", () -> shows(screen, R.string.get_noti_desc));
        screen.findViewById(R.id.start).performClick();
        Host.waitFor("the phone form", () -> screen.findViewById(R.id.editTextPhoneNo) != null);

        for (char digit : phone.toCharArray())
            screen.<TextView>findViewById(R.id.editTextPhoneNo).append(String.valueOf(digit));
        type(screen, R.id.editTextSMSCode, code);
        screen.findViewById(R.id.get).performClick();
        return screen;
    }

    private static void sendAddress(GetFreeNotiActivity screen) {
        type(screen, R.id.editTextName, "Anna Nowak");
        type(screen, R.id.editTextStreet, "Polna 1");
        type(screen, R.id.editTextCodePostal, "00-950");
        type(screen, R.id.editTextCity, "Warszawa");
        screen.findViewById(R.id.send_address).performClick();
    }

    private static boolean shows(GetFreeNotiActivity screen, int text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(screen.getString(text));
    }

    private static void type(GetFreeNotiActivity screen, int field, String text) {
        screen.<TextView>findViewById(field).setText(text);
    }
}
