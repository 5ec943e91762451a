/*
 * Receives a broadcast and does nothing with it; onReceive has an empty body.
 */
package me.ixnobex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnPackageReplacedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
