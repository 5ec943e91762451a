package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.control.action.ServiceAction;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.services.find.FindDeviceService;
import me.ixnobex.services.find.controller.FindController;
import me.ixnobex.services.find.event.FindEvent;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lost and found: the community search flag, the alarm of another tag, ringing the tag. */
@RunWith(RobolectricTestRunner.class)
public class LostFoundTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private StubServers servers;
    private StubStore.Tag keys;

    @Before
    public void setUp() throws Exception {
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Host.PASSWORD);
        keys = servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1));
        keys.name = "Keys";
        servers.store().addPosition(keys, 52.2297, 21.0122, System.currentTimeMillis() - 60000, 150);
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:04", UUID, 1, 4)).name = "Wallet";
    }

    @After
    public void tearDown() {
        Host.closeAll();
        servers.stop();
    }

    private static RecyclerView cards(Activity list) {
        return Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
    }

    private static DeviceProfileActivity openKeys() {
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        // The server's list, not the copy cached by an earlier start (shown as offline).
        String offline = list.getString(R.string.offline);
        waitFor("the cards", () -> cards(list) != null && cards(list).getChildCount() == 2
                && !offline.equals(((TextView) cards(list).getChildAt(0).findViewById(R.id.textViewStatusInfo)).getText().toString()));
        cards(list).getChildAt(0).performClick();
        return Host.next(DeviceProfileActivity.class);
    }

    /** The last command the SDK's service ran, if it is that action. */
    private static BeaconToFind sdkRan(ServiceAction action) {
        List<Intent> starts = Host.services(IxnobexSdkService.class);
        for (int i = starts.size() - 1; i >= 0; i--) {
            Intent intent = starts.get(i);
            if (intent.getSerializableExtra("me.ixnobex.sdk.service.control.action.ServiceAction") == action)
                return (BeaconToFind) intent.getSerializableExtra(BeaconToFind.EXTRA);
        }
        return null;
    }

    @Test
    public void markedWantedThenCancelled() {
        DeviceProfileActivity profile = openKeys();
        Host.extendMap(profile);
        profile.findViewById(R.id.searchLinear).performClick();

        profile.findViewById(R.id.buttonSearch).performClick();
        waitFor("the wanted flag on the server", () -> keys.wanted);
        waitFor("the SDK's find request", () -> sdkRan(ServiceAction.FIND_BEACON_REQUEST) != null);
        assertEquals(keys.id, sdkRan(ServiceAction.FIND_BEACON_REQUEST).getBeaconId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        profile.findViewById(R.id.buttonSearch).performClick();
        waitFor("the flag cleared on the server", () -> !keys.wanted);
        waitFor("the SDK's cancel", () -> sdkRan(ServiceAction.FIND_BEACON_CANCEL) != null);
        assertEquals(keys.id, sdkRan(ServiceAction.FIND_BEACON_CANCEL).getBeaconId());
    }

    @Test
    public void anotherTagsAlarmIsStoppedThenThisTagRings() {
        // The find service is ringing for the wallet (FindMeManager's sticky event).
        Beacon wallet = Beacon.createBeacon("AA:BB:CC:00:00:04", 1, BeaconType.KEYS);
        wallet.setName("Wallet");
        NotiOneApp.getEventBus().postSticky(new FindEvent(SignalLevel.ALARM_TURNED_ON, 2, wallet, 666));
        DeviceProfileActivity profile = openKeys();
        Host.unfoldProfile(profile);
        profile.findViewById(R.id.find_me_root).performClick();
        String turnOff = profile.getString(R.string.turn_off);
        waitFor("the turn-off snackbar", () -> button(profile.getWindow().getDecorView(), turnOff) != null);
        button(profile.getWindow().getDecorView(), turnOff).performClick();
        waitFor("the find service told to stop", () -> findServiceRan(FindDeviceService.ServiceAction.LOGOUT));

        BluetoothAdapter.getDefaultAdapter().enable();
        profile.findViewById(R.id.find_me_root).performClick();
        Intent ring = shadowOf(profile).getNextStartedActivity();
        assertEquals(FindDeviceActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals("Keys", ((Beacon) ring.getSerializableExtra(Beacon.EXTRA_NAME)).getName());
    }

    private static boolean findServiceRan(FindDeviceService.ServiceAction action) {
        for (Intent intent : Host.services(FindDeviceService.class))
            if (intent.getSerializableExtra(FindController.ACTION) == action)
                return true;
        return false;
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && text.equalsIgnoreCase(((Button) root).getText().toString()))
            return (Button) root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                Button b = button(((android.view.ViewGroup) root).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }
}
