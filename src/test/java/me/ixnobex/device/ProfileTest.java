package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.edit.DeviceEditActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.activities.device.list.intent.ListIntentHandler;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tag's profile: from its card, by itself with one tag, from a notification's extras, after an edit; its Bluetooth bar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Host.PASSWORD);
    }

    @After
    public void tearDown() {
        Host.closeAll();
        servers.stop();
    }

    private int tag(String mac, String name, double lat, double lon) {
        StubStore.Tag t = servers.store().tag(servers.addTag(EMAIL, mac, UUID, 1, mac.hashCode() & 0xffff));
        t.name = name;
        servers.store().addPosition(t, lat, lon, System.currentTimeMillis() - 120000, 150);
        return t.id;
    }

    @Test
    public void tappingACardOpensThatTagsProfile() {
        tag("AA:BB:CC:00:00:01", "Keys", 52.2297, 21.0122);
        tag("AA:BB:CC:00:00:02", "Bike", 50.0614, 19.9366);
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("two cards", () -> cardList(list) != null && cardList(list).getChildCount() == 2);
        cardList(list).getChildAt(1).performClick();

        DeviceProfileActivity profile = openedProfile(list);
        assertEquals("Keys", ((TextView) profile.findViewById(R.id.textViewDeviceName)).getText().toString());
    }

    @Test
    public void theOnlyTagOpensItsProfileByItself() {
        assertEquals("Keys", ((TextView) theOnlyTagsProfile().findViewById(R.id.textViewDeviceName)).getText().toString());
    }

    @Test
    public void aNotificationsExtrasOpenTheTagsProfile() {
        tag("AA:BB:CC:00:00:01", "Keys", 52.2297, 21.0122);
        int bike = tag("AA:BB:CC:00:00:02", "Bike", 50.0614, 19.9366);
        Intent fromNotification = Host.signInAndLaunch()
                .putExtra(ListIntentHandler.EXTRA_APP_VIEW, 2)
                .putExtra(ListIntentHandler.EXTRA_BEACON_ID, bike)
                .putExtra(ListIntentHandler.EXTRA_NOTIFICATION_ID, 7);
        DeviceListActivity list = Host.open(DeviceListActivity.class, fromNotification);
        waitFor("the profile", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("Bike", ((TextView) openedProfile(list).findViewById(R.id.textViewDeviceName)).getText().toString());
    }

    @Test
    public void findWithBluetoothOffShowsTheBluetoothBar() {
        DeviceProfileActivity profile = theOnlyTagsProfile();
        Host.unfoldProfile(profile);
        profile.findViewById(R.id.find_me_root).performClick();
        waitFor("the Bluetooth bar", () -> profile.findViewById(R.id.textViewTitle) != null);
        assertEquals(profile.getString(R.string.top_bar_info_no_bluetooth_header),
                ((TextView) profile.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void theFoldedProfileShowsTheNameFromAnEdit() {
        DeviceProfileActivity profile = theOnlyTagsProfile();
        waitFor("the small header", () -> profile.findViewById(R.id.imageViewAvatar) != null);

        profile.findViewById(R.id.imageButtonEdit).performClick();
        Intent editIntent = shadowOf(profile).peekNextStartedActivityForResult().intent;
        DeviceEditActivity edit = Host.next(DeviceEditActivity.class);
        ((EditText) edit.findViewById(R.id.editTextName)).setText("House keys");
        edit.findViewById(R.id.buttonSave).performClick();
        waitFor("the edit screen to close", edit::isFinishing);
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("the new name in the header", () -> "House keys".equals(
                ((TextView) profile.findViewById(R.id.textViewDeviceName)).getText().toString()));
    }

    /** The signed-in start with one tag, Keys: the list opens its profile by itself. */
    private DeviceProfileActivity theOnlyTagsProfile() {
        tag("AA:BB:CC:00:00:01", "Keys", 52.2297, 21.0122);
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("the profile", () -> shadowOf(list).peekNextStartedActivity() != null);
        return openedProfile(list);
    }

    private static RecyclerView cardList(Activity list) {
        return Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
    }

    private static DeviceProfileActivity openedProfile(Activity list) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DeviceProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra(Beacon.EXTRA_NAME));
        DeviceProfileActivity profile = Host.open(DeviceProfileActivity.class, intent);
        waitFor("the profile's views", () -> profile.findViewById(R.id.textViewDeviceName) != null);
        return profile;
    }
}
