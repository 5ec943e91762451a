package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.GuestUser;
import me.ixnobex.account.SessionManager;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.activities.device.sharedlist.SharedListActivity;
import me.ixnobex.ui.activities.getfreenoti.GetFreeNotiActivity;
import me.ixnobex.ui.activities.menu.about.AboutActivity;
import me.ixnobex.ui.activities.menu.settings.SettingsActivity;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The list's drawer and its rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class ListMenuTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Host.PASSWORD);
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1)).name = "Keys";
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:02", UUID, 1, 2)).name = "Bike";
    }

    @After
    public void tearDown() {
        Host.closeAll();
        servers.stop();
    }

    private static DeviceListActivity openList() {
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("the cards", () -> cards(list) != null && cards(list).getAdapter().getItemCount() == 2);
        return list;
    }

    private static RecyclerView cards(Activity list) {
        return Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
    }

    private static String tap(Activity list, int item) {
        Menu menu = ((NavigationView) list.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(item, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        DeviceListActivity list = openList();
        assertEquals(AboutActivity.class.getName(), tap(list, R.id.nav_more));
        assertEquals(SettingsActivity.class.getName(), tap(list, R.id.nav_settings));
        assertEquals(SharedListActivity.class.getName(), tap(list, R.id.nav_shared_list));
        assertEquals(GetFreeNotiActivity.class.getName(), tap(list, R.id.nav_send));
    }

    @Test
    public void guestSwitchShowsTheGuestsTagsThenMyOwn() {
        servers.addAccount(GuestUser.getDefaultCredential(), GuestUser.getDefaultCredential());
        servers.store().tag(servers.addTag(GuestUser.getDefaultCredential(), "AA:BB:CC:00:00:09", UUID, 1, 9)).name = "Demo";
        DeviceListActivity list = openList();

        tap(list, R.id.nav_misiolanki);
        assertTrue(SessionManager.isDefaultUser());
        waitFor("the guest's tag", () -> cards(list).getAdapter().getItemCount() == 1);
        assertEquals(GuestUser.defaultEmail, ((TextView) list.findViewById(R.id.textViewEmail)).getText().toString());

        list.onBackPressed();
        waitFor("my own tags again", () -> cards(list).getAdapter().getItemCount() == 2);
        assertEquals(EMAIL, SessionManager.getEmail());
    }

    @Test
    public void ratePromptAfterTwoDaysOpensTheStore() {
        openList();
        Host.closeAll();
        // Three days later (the app reads the wall clock): the first start is that long ago.
        AppPrefs.putLong(PrefKey.APP_FIRST_OPEN_TIME, AppPrefs.getLong(PrefKey.APP_FIRST_OPEN_TIME) - Duration.ofDays(3).toMillis());

        DeviceListActivity list = openList();
        Dialog opinion = waitForDialog(null);
        opinion.findViewById(R.id.buttonYes).performClick();
        Host.closeAll();

        list = openList();
        Dialog rate = waitForDialog(opinion);
        assertTrue(rate != opinion);
        rate.findViewById(R.id.buttonYes).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=me.ixnobex", store.getDataString());
    }

    /** The prompt comes 2 s after the list is shown: a dialog other than the one answered before. */
    private static Dialog waitForDialog(Dialog answered) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != answered && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
