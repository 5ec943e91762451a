package me.ixnobex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore.Tag;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;
import me.ixnobex.ui.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes delivered as Play services delivers them; each type shows its notification, and taps open their screens. */
@RunWith(RobolectricTestRunner.class)
public class IncomingPushTest {

    private static final String EMAIL = "anna@mail.example";

    @Test
    public void pushesShowTheirNotificationsAndTapsOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // free ports: other test JVMs on the machine may hold the usual ones
        StubServers servers = new StubServers(0, -1, -1, 0).start();
        AppConfig.serverPort = servers.appPort();
        try {
            servers.addAccount(EMAIL, "secret");
            Tag tag = servers.store().createTag(EMAIL, "C0:00:00:00:00:07");
            servers.putFile("avatar.png", png());
            SessionManager.updateUser(EMAIL, "secret", 1, null, true);
            String avatar = "http://tiles.example:" + servers.httpPort() + "/avatar.png";

            // a tag push (type 1) with the tag's photo; a tap opens the list, which hands the tag to appView 2's screen
            push(1, "{'title':'Keys','text':'Seen nearby','appView':2,"
                    + "'iconUrl':'" + avatar + "',"
                    + "'extra':\"{'beaconId':" + tag.id + ",'beaconType':1}\"}");
            Host.waitFor("the tag push", () -> shadowOf(manager).getNotification(tag.id) != null);
            Notification tagPush = shadowOf(manager).getNotification(tag.id);
            assertNotNull(manager.getNotificationChannel(tagPush.getChannelId()));
            View tagView = tagPush.contentView.apply(app, null);
            assertEquals("Keys", ((TextView) tagView.findViewById(R.id.textViewTitle)).getText().toString());
            tagView.findViewById(R.id.layoutGoToApp).performClick();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(DeviceListActivity.class.getName(), tap.getComponent().getClassName());
            DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, tap).setup().get();
            Host.waitFor("the tag's profile", () -> shadowOf(list).peekNextStartedActivity() != null);
            assertEquals(DeviceProfileActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(manager).getNotification(tag.id));

            // a battery push (type 4) goes away with its close button
            push(4, "{'title':'Keys','text':'Battery low','appView':1,'extra':\"{'beaconId':" + tag.id + ",'beaconType':1}\"}");
            Host.waitFor("the battery push", () -> shadowOf(manager).getNotification(tag.id) != null);
            shadowOf(manager).getNotification(tag.id).contentView.apply(app, null).findViewById(R.id.imageViewCloseNotification).performClick();
            Host.waitFor("the battery push to go", () -> shadowOf(manager).getNotification(tag.id) == null);

            // a link push (type 2): a tap opens the link
            push(2, "{'title':'News','text':'Read it','appView':1,'extra':\"{'link':'www.example.org/news'}\"}");
            int linkId = NotificationType.NOTIFICATION_EMPTY_BATTERY.getNotificationId();
            Host.waitFor("the link push", () -> shadowOf(manager).getNotification(linkId) != null);
            shadowOf(manager).getNotification(linkId).contentView.apply(app, null).findViewById(R.id.layoutGoToApp).performClick();
            Host.waitFor("the link push to go", () -> shadowOf(manager).getNotification(linkId) == null);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://www.example.org/news", view.getDataString());
            // with an empty link the tap only closes it
            push(2, "{'title':'News','text':'Read it','appView':1,'extra':\"{'link':''}\"}");
            Host.waitFor("the empty link push", () -> shadowOf(manager).getNotification(linkId) != null);
            shadowOf(app).clearNextStartedActivities();
            shadowOf(manager).getNotification(linkId).contentView.apply(app, null).findViewById(R.id.layoutGoToApp).performClick();
            Host.waitFor("the empty link push to go", () -> shadowOf(manager).getNotification(linkId) == null);
            assertNull(shadowOf(app).getNextStartedActivity());
            // with a picture it is a big-picture notification, the same tap
            push(2, "{'title':'News','text':'Read it','iconUrl':'" + avatar + "','imageUrl':'" + avatar + "',"
                    + "'extra':\"{'link':'https://www.example.org/sale'}\"}");
            Host.waitFor("the picture push", () -> shadowOf(manager).getNotification(linkId) != null);
            shadowOf(manager).getNotification(linkId).contentIntent.send();
            Host.waitFor("the picture push to go", () -> shadowOf(manager).getNotification(linkId) == null);
            assertEquals("https://www.example.org/sale", shadowOf(app).getNextStartedActivity().getDataString());

            // service pushes (type 5) start and stop the SDK
            Host.services.clear();
            push(5, "{'appView':1}");
            push(5, "{'appView':2}");
            Host.waitFor("the SDK's two starts", () -> Host.services(IxnobexSdkService.class).size() == 2);
            assertEquals(ServiceMode.DEFAULT_APP, Host.services(IxnobexSdkService.class).get(0).getSerializableExtra(ServiceMode.EXTRA_BUNDLE));
            assertEquals(ServiceMode.STOP, Host.services(IxnobexSdkService.class).get(1).getSerializableExtra(ServiceMode.EXTRA_BUNDLE));
        } finally {
            servers.stop();
        }
    }

    /**
     * Play services' broadcast of a high-priority data message to the app: its data and FCM's keys as
     * extras (no google.message_id: the library would acknowledge it to Play services, which the host has not).
     */
    private static void push(int type, String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage("me.ixnobex").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "000000000000").putExtra("google.sent_time", System.currentTimeMillis())
                .putExtra("collapse_key", "me.ixnobex").putExtra("google.delivered_priority", "high")
                .putExtra("notificationType", String.valueOf(type)).putExtra("pushMessage", json));
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
