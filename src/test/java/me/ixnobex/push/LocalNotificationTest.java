package me.ixnobex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.receivers.PhoneHasBeenFoundReceiver;
import me.ixnobex.sdk.firmware.FirmwareUpdateManager;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.service.find.FindDeviceManager;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.services.find.FindDeviceCommands;
import me.ixnobex.services.find.FindDeviceService;
import me.ixnobex.services.find.controller.FindSession;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore.Tag;
import me.ixnobex.ui.activities.device.find.FindDeviceActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.intent.ListIntentHandler;
import me.ixnobex.ui.activities.device.update.UpdateDeviceActivity;
import me.ixnobex.ui.activities.device.update.receiver.UpdateFirmwareVersionReceiver;
import me.ixnobex.ui.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14b: notifications the app raises itself, from the find service and from the SDK's broadcasts, and their taps. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void findMeAlarmOpensTheFindScreenAndItsCloseButtonEndsTheSearch() throws Exception {
        Beacon tag = new Beacon();
        tag.setId(7);
        tag.setMac("C0:00:00:00:00:07");
        tag.setName("Keys");
        tag.setType(1);
        FindDeviceCommands.start(tag, FindSession.FindMode.MOVED_AWAY);
        int id = NotificationType.NOTIFICATION_FINDME_ALARM.getNotificationId();
        Host.waitFor("the alarm", () -> shadowOf(manager).getNotification(id) != null);
        FindDeviceService service = Host.service(FindDeviceService.class);
        assertEquals(id, shadowOf(service).getLastForegroundNotificationId());

        View alarm = shadowOf(manager).getNotification(id).contentView.apply(app, null);
        alarm.findViewById(R.id.layoutGoToApp).performClick();
        assertEquals(FindDeviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        alarm.findViewById(R.id.imageViewCloseNotification).performClick();
        Host.waitFor("the find service to stop itself", () -> shadowOf(service).isStoppedBySelf());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void phoneFoundOpensTheTagList() throws Exception {
        app.sendBroadcast(new Intent(app, PhoneHasBeenFoundReceiver.class));
        Host.waitFor("the phone-found notice", () -> shadowOf(manager).getNotification(NotificationType.NOTIFICATION_PHONE_WAS_FOUND.getNotificationId()) != null);
        Notification found = shadowOf(manager).getNotification(NotificationType.NOTIFICATION_PHONE_WAS_FOUND.getNotificationId());
        assertNotNull(manager.getNotificationChannel(found.getChannelId()));
        found.contentIntent.send();
        assertEquals(DeviceListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firmwareUpdateNoticeOpensTheUpdateScreenWithTheTags() throws Exception {
        FirmwareUpdateRequest request = new FirmwareUpdateRequest();
        request.addBeacon(new BeaconToUpdate("C0:00:00:00:00:07", "Keys", 3));
        // as FirmwareUpdateManager sends it when a tag with old firmware is around
        app.sendBroadcast(new Intent(FirmwareUpdateManager.SEARCH_BEACON_ACTION).setPackage(app.getPackageName())
                .putExtra(BeaconToUpdate.EXTRA_IS_NEAR, request));
        int id = NotificationType.NOTIFICATION_UPDATE_FIRMWARE.getNotificationId();
        Host.waitFor("the update notice", () -> shadowOf(manager).getNotification(id) != null);
        shadowOf(manager).getNotification(id).contentIntent.send();
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
        FirmwareUpdateRequest handed = (FirmwareUpdateRequest) update.getSerializableExtra(UpdateFirmwareVersionReceiver.FIRMWARE_REQUEST_KEY);
        assertEquals("C0:00:00:00:00:07", handed.getBeacons().get(0).getMac());
    }

    @Test
    public void foundTagBroadcastShowsItAndCancelsTheSearch() throws Exception {
        StubServers servers = new StubServers(0, -1, -1, -1).start();
        AppConfig.serverPort = servers.appPort();
        try {
            servers.addAccount("anna@mail.example", "secret");
            Tag tag = servers.store().createTag("anna@mail.example", "C0:00:00:00:00:07");
            tag.wanted = true;
            SessionManager.updateUser("anna@mail.example", "secret", 1, null, true);
            // as FindDeviceManager sends it when a wanted tag is seen
            app.sendBroadcast(new Intent(FindDeviceManager.EXTRA_BUNDLE).setPackage(app.getPackageName())
                    .putExtra(BeaconToFind.EXTRA, new BeaconToFind(tag.mac, "Keys", null, 1, tag.id)));
            Host.waitFor("the found tag's notice and the search cancelled", () -> shadowOf(manager).getNotification(tag.id) != null && !tag.wanted);

            shadowOf(manager).getNotification(tag.id).contentView.apply(app, null).findViewById(R.id.layoutGoToApp).performClick();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(DeviceListActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(3, tap.getIntExtra(ListIntentHandler.EXTRA_APP_VIEW, 0));
            assertFalse(tag.wanted);
        } finally {
            servers.stop();
        }
    }
}
