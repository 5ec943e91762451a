/*
 * Turns a broadcast carrying a firmware update request into a user notification. onReceive acts
 * only when the intent has the BeaconToUpdate.EXTRA_IS_NEAR extra. It reads that extra as a
 * serialized FirmwareUpdateRequest and passes it to showFirmwareUpdateNotification. That method
 * wraps the request in an intent for UpdateDeviceActivity and gives the intent to the handler
 * built for NOTIFICATION_UPDATE_FIRMWARE.
 */
package me.ixnobex.ui.activities.device.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.ui.activities.device.update.UpdateDeviceActivity;
import me.ixnobex.ui.notification.NotificationFactory;
import me.ixnobex.ui.notification.NotificationIntentHandler;
import me.ixnobex.ui.notification.NotificationType;
import me.ixnobex.utils.Logger;

public class UpdateFirmwareVersionReceiver extends BroadcastReceiver {


    /**
     * Bundle key under which the request is stored for UpdateDeviceActivity; whoever reads the
     * extra must use this same key.
     */
    public static String FIRMWARE_REQUEST_KEY="firmware_request";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Broadcasts without this extra are ignored, so no notification is shown for them.
            if (intent.hasExtra(BeaconToUpdate.EXTRA_IS_NEAR)) {
                Logger.debug("DFU NOTI mamy beacona do aktualizacji w poblizu ");
                FirmwareUpdateRequest  firmwareUpdateRequest = (FirmwareUpdateRequest) intent.getExtras().getSerializable(BeaconToUpdate.EXTRA_IS_NEAR);
                showFirmwareUpdateNotification(context,firmwareUpdateRequest);
            }
        }
    }

    private static void showFirmwareUpdateNotification(Context context,FirmwareUpdateRequest request) {
        // The cast requires the factory to return a NotificationIntentHandler for this type; any
        // other handler type throws ClassCastException here.
        NotificationIntentHandler handler = (NotificationIntentHandler) NotificationFactory.createHandler(NotificationType.NOTIFICATION_UPDATE_FIRMWARE);

        Logger.debug("DFU ustawiamy notyfikacje");
        Intent intent = new Intent(context, UpdateDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(FIRMWARE_REQUEST_KEY, request);
        intent.putExtras(bundle);
        // With SINGLE_TOP, an UpdateDeviceActivity already on top of its task receives the intent
        // instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        handler.dispatch(context, intent);
    }

}
