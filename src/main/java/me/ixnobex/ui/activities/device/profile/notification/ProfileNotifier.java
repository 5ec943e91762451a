/*
 * Posts a local "device found" notification and stops the find alarm for a device. The constructor
 * creates a FindBeaconController and initializes it right away. stopAlarm turns finding off for
 * the given id and then releases that controller. showFoundNotification builds a payload from the
 * found beacon and passes it to NotificationDispatcher with this object as callback.
 * onNotificationReceived then posts the built notification through the system NotificationManager.
 */
package me.ixnobex.ui.activities.device.profile.notification;

import android.app.NotificationManager;
import android.content.Context;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.firebase.dispatch.IdentifiedNotification;
import me.ixnobex.firebase.dispatch.NotificationDispatcher;
import me.ixnobex.firebase.push.model.BeaconInfo;
import me.ixnobex.firebase.push.model.BeaconNotificationPayload;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.ui.activities.device.profile.mvp.beacon.FindBeaconController;
import me.ixnobex.ui.notification.NotificationHelper;

public class ProfileNotifier implements NotificationHelper.NotificationCallback {

    private Context context;
    private NotificationManager notificationManager;

    private FindBeaconController profileService;

    public void init() {
        profileService.initialize();
    }

    public void uninit() {
        profileService.release();
    }

    public ProfileNotifier(Context context) {
        this.context = context;
        profileService = new FindBeaconController();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Constructing the notifier already initializes the controller, so callers do not call
        // init first.
        init();
    }

    public void stopAlarm(int uiId) {
        profileService.toggleFindBeacon(uiId, false);
        // The controller is released after finding is disabled, so init must be called again
        // before this instance is used for finding.
        uninit();
    }

    public void showFoundNotification(BeaconToFind btf) {
        BeaconNotificationPayload payload = new BeaconNotificationPayload();
        // The push type and app view values are passed as given. The beacon id and type attached
        // below identify which device the notification refers to.
        payload.setPushType(1);
        payload.setTitle(NotiOneApp.appContext.getResources().getString(R.string.notification_found_title));
        payload.setText(NotiOneApp.appContext.getResources().getString(R.string.notification_found_text));
        payload.setIconUrl(btf.getAvatar());
        payload.setAppView(3);
        BeaconInfo beaconInfo = new BeaconInfo();
        beaconInfo.setBeaconId(btf.getBeaconId());
        beaconInfo.setBeaconType(btf.getBeaconType());
        payload.setBeaconInfo(beaconInfo);

        NotificationDispatcher.dispatch(payload, context, this);
    }

    @Override
    public void onNotificationReceived(IdentifiedNotification noti) {
        if (noti != null) {
            // The notification is posted under its own id, so a later one with the same id
            // replaces it.
            notificationManager.notify(noti.getId(), noti.getNotification());
        }
    }

    @Override
    public void onNotificationDismissed() {
    }
}
