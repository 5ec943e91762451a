package me.ixnobex.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.ui.activities.device.info.DeviceInfoActivity;
import me.ixnobex.ui.activities.device.info.tutorial.BatteryExchangeTutorialActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A tag's info from its profile, and the battery exchange tutorial it leads to. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void infoShowsBatterySharesAndLastSeenAndLeadsToTheBatteryTutorial() throws Exception {
        Application app = Host.phone();
        StubServers servers = new StubServers().start();
        try {
            StubStore.Tag keys = servers.store().tag(servers.addTag(Host.EMAIL, "C4:7C:8D:6A:11:22", StubTag.TAG_UUID, 7, 42));
            keys.name = "Keys";
            keys.battery = true;
            keys.shares.put("jan@mail.example", 1);
            servers.store().addPosition(keys, 52.2297, 21.0122, System.currentTimeMillis() - 120_000, 150);

            DeviceListActivity list = Host.launchSignedIn(servers);
            DeviceProfileActivity profile = Host.next(DeviceProfileActivity.class);
            Host.passUntil("the info button", () -> profile.findViewById(R.id.imageButtonInfo) != null);
            Host.tap(profile, R.id.imageButtonInfo);
            DeviceInfoActivity info = Host.next(DeviceInfoActivity.class);

            assertEquals("1 person", text(info, R.id.textViewSharedNo));
            assertEquals("!", text(info, R.id.textViewBatteryInfo));
            assertEquals("Keys", text(info, R.id.textViewName));
            assertTrue(text(info, R.id.textViewdesc).endsWith(app.getString(R.string.time_past)));
            // power saving: the dialog's button opens the battery saver settings
            Host.tap(info, R.id.textViewEnergySave);
            Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogbutton));
            assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(info).getNextStartedActivity().getAction());
            Host.tap(info, R.id.textViewBatteryInfo);
            BatteryExchangeTutorialActivity tutorial = Host.next(BatteryExchangeTutorialActivity.class);
            assertTrue(text(tutorial, R.id.textViewIntroText).contains("Keys"));
            Host.tap(tutorial, R.id.frameArrow);
            Host.passUntil("the tutorial's steps", () -> tutorial.findViewById(R.id.vpPager) != null);
            ViewPager steps = tutorial.findViewById(R.id.vpPager);
            assertEquals(6, steps.getAdapter().getCount());
            steps.setCurrentItem(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment last = ((FragmentStatePagerAdapter) steps.getAdapter()).getItem(steps.getCurrentItem());
            assertEquals("The tag blinks: it works", text(last.getView(), R.id.title_header));
            assertEquals("Step 6", text(last.getView(), R.id.textViewStepNo));
            Host.tap(tutorial, R.id.closeLayout);
            assertTrue(tutorial.isFinishing());
        } finally {
            servers.stop();
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
