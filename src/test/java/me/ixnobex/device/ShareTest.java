package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol.SharedBeaconAccepted;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;
import me.ixnobex.ui.activities.device.sharedlist.SharedListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sharing: by e-mail from the profile, answering a share, the list of my shares and unsharing. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private static final String BOB = "bob@mail.example";
    private StubServers servers;
    private StubStore.Tag keys;

    @Before
    public void setUp() throws Exception {
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Host.PASSWORD);
        servers.addAccount(BOB, "pass");
        keys = servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1));
        keys.name = "Keys";
        servers.store().addPosition(keys, 52.2297, 21.0122, System.currentTimeMillis() - 60000, 150);
    }

    @After
    public void tearDown() {
        Host.closeAll();
        servers.stop();
    }

    private static RecyclerView cards(Activity list) {
        return Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
    }

    private StubStore.Tag bobsTag(String mac, String name) {
        StubStore.Tag t = servers.store().tag(servers.addTag(BOB, mac, UUID, 2, mac.hashCode() & 0xffff));
        t.name = name;
        t.shares.put(EMAIL, SharedBeaconAccepted.NO_ACTION);
        return t;
    }

    @Test
    public void aTagSharedWithMeIsAcceptedOrRejected() {
        StubStore.Tag bike = bobsTag("AA:BB:CC:00:00:02", "Bike");
        StubStore.Tag car = bobsTag("AA:BB:CC:00:00:03", "Car");
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());

        waitFor("the first question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the accepted tag's card", () -> cards(list).getAdapter().getItemCount() == 2);
        assertEquals(SharedBeaconAccepted.ACCEPTED, (int) bike.shares.get(EMAIL));

        waitFor("the second question", () -> ShadowDialog.getLatestDialog() != first);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the rejection on the server", () -> car.shares.get(EMAIL) == SharedBeaconAccepted.REJECTED);
        assertEquals(2, cards(list).getAdapter().getItemCount());
    }

    @Test
    public void aQuestionLeftForTheBackgroundIsAskedAgainOnReturn() {
        bobsTag("AA:BB:CC:00:00:02", "Bike");
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("the question", () -> Host.dialog(AlertDialog.class) != null);
        AlertDialog first = Host.dialog(AlertDialog.class);

        Host.controller(list).pause().stop();
        waitFor("the question gone with the app", () -> !first.isShowing());
        Host.controller(list).restart().resume();
        waitFor("the question again", () -> Host.dialog(AlertDialog.class) != null && Host.dialog(AlertDialog.class) != first);
        assertTrue(Host.texts(Host.dialog(AlertDialog.class).getWindow().getDecorView()).contains(BOB + " shares the tag Bike with you."));
    }

    @Test
    public void mySharesAreListedAndOneIsWithdrawn() {
        keys.shares.put(BOB, SharedBeaconAccepted.ACCEPTED);
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:04", UUID, 1, 4)).name = "Wallet";
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("the cards", () -> cards(list) != null && cards(list).getAdapter().getItemCount() == 2);
        ((NavigationView) list.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_shared_list, 0);
        SharedListActivity shared = Host.next(SharedListActivity.class);

        ExpandableListView tags = (ExpandableListView) shared.findViewById(R.id.shareExpandableList);
        waitFor("my shared tag", () -> tags.getExpandableListAdapter() != null && tags.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Keys", ((android.widget.TextView) tags.getExpandableListAdapter().getGroupView(0, false, null, tags)
                .findViewById(R.id.textViewSharedBeaconName)).getText().toString());
        View bob = tags.getExpandableListAdapter().getChildView(0, 0, true, null, tags);
        assertEquals(BOB, ((android.widget.TextView) bob.findViewById(R.id.textViewSharedEmail)).getText().toString());
        bob.findViewById(R.id.buttonUnshare).performClick();
        waitFor("the share withdrawn on the server", () -> !keys.shares.containsKey(BOB));
    }

    @Test
    public void aTagIsSharedByEmailFromItsProfile() {
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:04", UUID, 1, 4)).name = "Wallet";
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("the cards", () -> cards(list) != null && cards(list).getChildCount() == 2);
        cards(list).getChildAt(0).performClick();
        DeviceProfileActivity profile = Host.next(DeviceProfileActivity.class);

        Host.extendMap(profile);
        profile.findViewById(R.id.shareLinear).performClick();
        ((EditText) profile.findViewById(R.id.editTextEmail)).setText(BOB);
        profile.findViewById(R.id.buttonShare).performClick();
        waitFor("the share on the server", () -> keys.shares.containsKey(BOB));
        assertEquals(SharedBeaconAccepted.NO_ACTION, (int) keys.shares.get(BOB));
    }
}
