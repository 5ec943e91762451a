package me.ixnobex.ops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.media.AudioManager;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.services.find.FindDeviceService;
import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.stubs.StubTagGatt;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The alarm when the tag moves away: it rings at full volume once the tag is gone, and stops with the find. */
@RunWith(RobolectricTestRunner.class)
public class MovedAwayAlarmTest {

    @Test
    public void theMovedAwayAlarmRingsAtFullVolumeWhenTheTagIsGoneAndClosingItsNotificationSilencesIt() throws Exception {
        Application app = Host.phone();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        AppPrefs.putBoolean(PrefKey.FIND_DEVICE_TUTORIAL_SHOWED, true);
        StubServers servers = new StubServers().start();
        try {
            FindTagTest.addKeys(servers);
            StubTag keysAir = new StubTag(FindTagTest.KEYS, StubTag.TAG_UUID, 7, 42).rssi(-90);
            StubTagGatt keysGatt = new StubTagGatt(FindTagTest.KEYS, -90);

            Host.launchSignedIn(servers);
            Host.tap(Host.next(DeviceProfileActivity.class), R.id.find_me_root);
            ActivityController<FindDeviceActivity> screen = Host.controller(Host.next(FindDeviceActivity.class));
            Host.tap(screen.get(), R.id.find_device_mode_button);
            Host.passUntil("the fourth signal level", () -> FindTagTest.signal(screen.get()) == SignalLevel.FOURTH.getImageResId(), keysAir);
            // the find screen is left (moved-away mode keeps watching) and the tag is gone
            screen.pause().stop().destroy();
            keysGatt.disconnect();
            int full = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Host.passUntil("the alarm", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == full);
            // the alarm's notification is closed
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            int id = NotificationType.NOTIFICATION_FINDME_ALARM.getNotificationId();
            shadowOf(manager).getNotification(id).contentView.apply(app, null).findViewById(R.id.imageViewCloseNotification).performClick();
            Host.passUntil("the find service to end", () -> Host.service(FindDeviceService.class) == null);
            assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        } finally {
            servers.stop();
        }
    }
}
