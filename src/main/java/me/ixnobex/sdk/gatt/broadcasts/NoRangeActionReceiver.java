/*
 * Reads the "isConnected" boolean extra, with false as the default, but only when the intent is
 * non-null and carries that key.
 */
package me.ixnobex.sdk.gatt.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoRangeActionReceiver extends BroadcastReceiver {
    public static final String EXTRA = "me.ixnobex.sdk.gatt.broadcasts.NoRangeActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("isConnected")){
            intent.getBooleanExtra("isConnected", false);
        }
    }
}
