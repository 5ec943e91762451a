package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.sdk.gatt.broadcasts.GattDeviceChangeStateActionReceiver;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.stubs.StubTagGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/** The tag's button makes the phone play its alarm sound at full volume. */
@RunWith(RobolectricTestRunner.class)
public class TagButtonTest {

    private static final String MAC = "C0:11:22:33:44:55";

    @Test
    public void buttonPlaysTheButtonSoundOnTheAlarmStreamAtFullVolume() throws Exception {
        Application app = Host.gattPhone();
        // the platform's media decoding: every sound lasts a second; sources are told by their offset
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        StubTagGatt tag = new StubTagGatt(MAC, -50);

        GattConnectionRequest request = new GattConnectionRequest();
        request.add(new GattDeviceBasicInfo(MAC, 2, 7, 3));
        IxnobexSdk.connectGatt(app, request);
        Host.waitFor("the button notifying", () -> tag.notifying(StubTagGatt.BUTTON));

        tag.pressButton();
        Host.waitFor("the button sound", () -> players.stream().anyMatch(ShadowMediaPlayer::isReallyPlaying));

        ShadowMediaPlayer playing = players.stream().filter(ShadowMediaPlayer::isReallyPlaying).findFirst().get();
        try (AssetFileDescriptor sound = app.getResources().openRawResourceFd(R.raw.sound_on_button_pressed)) {
            assertEquals(DataSource.toDataSource("offset " + sound.getStartOffset()), playing.getDataSource());
        }
        assertEquals(AudioManager.STREAM_ALARM, playing.getTheAudioStreamType());
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // the broadcast to the app's receiver names the app, as Android 8+ requires for manifest receivers
        Intent pressed = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> GattDeviceChangeStateActionReceiver.EXTRA.equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), pressed.getPackage());
    }
}
