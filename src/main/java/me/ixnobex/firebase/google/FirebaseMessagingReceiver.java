/*
 * Receives Firebase data messages and hands the numeric notificationType and the pushMessage
 * string to notifyBeacon on a FirebaseNotifier. Each message builds its own notifier from the
 * application context.
 */
package me.ixnobex.firebase.google;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.ixnobex.firebase.redirect.FirebaseNotifier;
import me.ixnobex.utils.Logger;

public class FirebaseMessagingReceiver extends FirebaseMessagingService {
    private FirebaseNotifier notifier;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notifier = new FirebaseNotifier(getApplicationContext());
        try {
            String notificationType = remoteMessage.getData().get("notificationType");
            String pushMessage = remoteMessage.getData().get("pushMessage").toString();
            Logger.debug("GCM  msgType " + notificationType + "  body: " + pushMessage);
            // A missing or non-numeric notificationType throws NumberFormatException here, so
            // notifyBeacon is skipped and the exception is only logged.
            Long type = Long.valueOf(notificationType);
            if(pushMessage != null) {
                notifier.notifyBeacon(type, pushMessage);
            }
        }
        catch (NumberFormatException ex) {
            Logger.logException(ex);
        }
        catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
