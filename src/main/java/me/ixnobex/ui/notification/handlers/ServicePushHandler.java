/*
 * Handles service-control pushes: show reads the payload's app view as a ServiceAction and starts
 * or stops IxnobexSdk to match. No notification is built, and the callback is never used.
 */
package me.ixnobex.ui.notification.handlers;

import android.content.Context;

import me.ixnobex.firebase.dispatch.handler.NotificationHandler;
import me.ixnobex.firebase.push.model.NotificationPayload;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.ui.notification.ServiceAction;
import me.ixnobex.utils.Logger;

public class ServicePushHandler extends NotificationHandler<NotificationPayload> {

    @Override
    public void show(NotificationPayload data, Context context, NotificationHelper.NotificationCallback callback) {
        ServiceAction action = ServiceAction.getFromValue(data.getAppView());
        Logger.debug("BeaconSERVICE FROM FIREBASE  " + action);
        switch (action) {
            case START_SERVICE:
                IxnobexSdk.start(context);
                break;
            case STOP_SERVICE:
                IxnobexSdk.stop(context);
                break;
            // Any other action value is ignored.
            default:
                break;
        }
    }
}
