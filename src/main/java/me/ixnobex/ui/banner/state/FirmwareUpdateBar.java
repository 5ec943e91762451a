/*
 * Info bar announcing new beacon firmware. The one-argument constructor formats the sub header
 * with a default device name. The three-argument constructor rewrites it with the first beacon's
 * name when the intent carries a firmware update request. A button click dismisses the firmware
 * update notification and hands the same intent to the listener.
 */
package me.ixnobex.ui.banner.state;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import java.util.List;

import me.ixnobex.R;
import me.ixnobex.sdk.firmware.model.BeaconToUpdate;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.ui.activities.device.update.receiver.UpdateFirmwareVersionReceiver;
import me.ixnobex.ui.banner.InfoBarView;
import me.ixnobex.ui.infobar.listener.InfoBarActionListener;
import me.ixnobex.ui.notification.NotificationType;

public class FirmwareUpdateBar extends InfoBarView {
    /**
     * This default stays in the sub header when the request is absent or its beacon list is empty.
     */
    private String deviceName = "Beacon";

    public FirmwareUpdateBar(Context context) {
        super(context);
        button.setText(getContext().getString(R.string.top_bar_info_new_firmware_button_text));
        titleView.setText(getContext().getString(R.string.top_bar_info_new_firmware_header));
        contentView.setText(String.format(getContext().getString(R.string.top_bar_info_new_firmware_sub_header), deviceName));
        iconView.setImageResource(R.drawable.download_icon);
    }

    public FirmwareUpdateBar(Context context, final InfoBarActionListener listener, final Intent intent) {
        this(context);
        // A null intent, or one without the request key, leaves the default name in place.
        if (intent != null && intent.hasExtra(UpdateFirmwareVersionReceiver.FIRMWARE_REQUEST_KEY)) {
            FirmwareUpdateRequest updateRequest = (FirmwareUpdateRequest) intent.getExtras().getSerializable(UpdateFirmwareVersionReceiver.FIRMWARE_REQUEST_KEY);
            List<BeaconToUpdate> beacons = updateRequest.getBeacons();
            // Only the first beacon names the bar: with beacons A and B, the sub header shows A's
            // name.
            if (beacons != null && beacons.size() > 0) {
                deviceName = beacons.get(0).getName();
                contentView.setText(String.format(getContext().getString(R.string.top_bar_info_new_firmware_sub_header), deviceName));
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling by the notification type's id removes the matching system
                // notification, so it does not linger after the user acts from the bar.
                NotificationManagerCompat.from(button.getContext())
                        .cancel(NotificationType.NOTIFICATION_UPDATE_FIRMWARE.getNotificationId());
                listener.onIntentResult(intent);
            }
        });
    }
}
