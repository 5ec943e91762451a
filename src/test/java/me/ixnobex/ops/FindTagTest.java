package me.ixnobex.ops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.services.find.FindDeviceService;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.stubs.StubTagGatt;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.activities.device.find.tutorial.FindDeviceTutorialActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Finding a tag from its profile: it rings, its signal shows, ringing stops; the find tutorial. */
@RunWith(RobolectricTestRunner.class)
public class FindTagTest {

    static final String KEYS = "C4:7C:8D:6A:11:22";
    private static final byte[] PLAY = {1};

    @Test
    public void findScreenRingsTheTagFollowsItsSignalStopsAndShowsTheTutorialOnce() throws Exception {
        Application app = Host.phone();
        // the phone plays sounds (the find alarm): each lasts 4 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        StubServers servers = new StubServers().start();
        try {
            addKeys(servers);
            StubTag keysAir = new StubTag(KEYS, StubTag.TAG_UUID, 7, 42).rssi(-60);
            StubTagGatt keysGatt = new StubTagGatt(KEYS, -60);

            DeviceListActivity list = Host.launchSignedIn(servers);
            DeviceProfileActivity profile = Host.next(DeviceProfileActivity.class);
            Host.tap(profile, R.id.find_me_root);
            ActivityController<FindDeviceActivity> screen = Host.controller(Host.next(FindDeviceActivity.class));
            FindDeviceActivity find = screen.get();
            // the tag is near: it rings, its signal shows
            Host.passUntil("the ring and the signal found", () -> text(find, R.id.find_device_status).equals(app.getString(R.string.find_device_signal_found))
                    && !keysGatt.melodyWrites().isEmpty(), keysAir);
            assertArrayEquals(PLAY, keysGatt.melodyWrites().get(0));
            assertEquals(app.getString(R.string.find_device_stop_alarm), text(find, R.id.find_device_alarm_button));
            assertEquals(SignalLevel.FIRST.getImageResId(), signal(find));
            // the tag is taken further away
            keysAir.rssi(-80);
            keysGatt.setRssi(-80);
            Host.passUntil("the third signal level", () -> signal(find) == SignalLevel.THIRD.getImageResId(), keysAir);

            // stop ringing: for 20 s of real time (a ringing tag is told again every 15 s) the tag is not told to ring again
            Host.tap(find, R.id.find_device_alarm_button);
            assertEquals(app.getString(R.string.find_device_ring), text(find, R.id.find_device_alarm_button));
            int rings = keysGatt.melodyWrites().size();
            long quiet = System.currentTimeMillis() + 20_000;
            Host.passUntil("20 s", () -> System.currentTimeMillis() > quiet, keysAir);
            assertEquals(rings, keysGatt.melodyWrites().size());

            // the other mode (alarm when the tag moves away) shows its tutorial the first time
            Host.tap(find, R.id.find_device_mode_button);
            assertEquals(app.getString(R.string.find_device_mode_moved_away), text(find, R.id.find_device_mode));
            FindDeviceTutorialActivity tutorial = Host.next(FindDeviceTutorialActivity.class);
            ViewPager pages = tutorial.findViewById(R.id.vpPager);
            assertEquals(app.getString(R.string.find_device_tutorial_noti_in_range), text(page(pages, 0), R.id.title_header));
            pages.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View outOfRange = page(pages, 1);
            assertEquals(app.getString(R.string.find_device_tutorial_noti_out_of_range), text(outOfRange, R.id.title_header));
            Host.tap(outOfRange.findViewById(R.id.checkbox));
            Host.tap(outOfRange.findViewById(R.id.close_turorial_button));
            assertTrue(tutorial.isFinishing());
            Host.tap(find, R.id.find_device_mode_button);
            Host.tap(find, R.id.find_device_mode_button);
            assertNull(shadowOf(find).getNextStartedActivity());

            // leaving the find screen (in find mode) ends the find
            Host.tap(find, R.id.find_device_mode_button);
            assertEquals(app.getString(R.string.find_device_mode_find), text(find, R.id.find_device_mode));
            assertTrue(Host.service(FindDeviceService.class) != null);
            screen.pause().stop().destroy();
            Host.passUntil("the find service to end", () -> Host.service(FindDeviceService.class) == null, keysAir);
        } finally {
            servers.stop();
        }
    }

    /** The user's tag Keys, last seen two minutes ago. */
    static void addKeys(StubServers servers) {
        StubStore.Tag keys = servers.store().tag(servers.addTag(Host.EMAIL, KEYS, StubTag.TAG_UUID, 7, 42));
        keys.name = "Keys";
        keys.deviceVersion = 2;
        servers.store().addPosition(keys, 52.2297, 21.0122, System.currentTimeMillis() - 120_000, 150);
    }

    static int signal(FindDeviceActivity find) {
        ImageView signal = find.findViewById(R.id.find_device_signal);
        return signal.getDrawable() == null ? 0 : shadowOf(signal.getDrawable()).getCreatedFromResId();
    }

    private static View page(ViewPager pages, int position) {
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
