/*
 * Handles a found-device broadcast: reads the BeaconToFind extra, shows a found notification for
 * it and stops the alarm for its beacon id.
 */
package me.ixnobex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.ui.activities.device.profile.notification.ProfileNotifier;
import me.ixnobex.utils.Logger;

public class FindDeviceReceiver extends BroadcastReceiver
{
    private ProfileNotifier deviceProfilePresenter;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A new notifier is built with the receiving context on each broadcast; the field keeps
        // only the latest one.
        deviceProfilePresenter = new ProfileNotifier(context);

        Logger.debug("GCM BeaconToFind  found!");
        BeaconToFind beaconToFind = (BeaconToFind) intent.getSerializableExtra(BeaconToFind.EXTRA);
        deviceProfilePresenter.showFoundNotification(beaconToFind);
        deviceProfilePresenter.stopAlarm(beaconToFind.getBeaconId());
    }
}
