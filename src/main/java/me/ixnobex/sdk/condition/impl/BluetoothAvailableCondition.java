/*
 * Allows starting only when BluetoothUtil returns an adapter for the context; it checks afresh on
 * each call and keeps no state and no event subscription.
 */
package me.ixnobex.sdk.condition.impl;

import android.content.Context;

import me.ixnobex.sdk.condition.StartCondition;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

public class BluetoothAvailableCondition implements StartCondition {
    private Context context;

    public BluetoothAvailableCondition(Context context) {
        this.context = context;
    }

    @Override
    public boolean canStart() {
        boolean hasAdapter = BluetoothUtil.getBluetoothAdapter(context) != null;

        Logger.log("BluetoothAvailableCondition canStart() hasAdapter: " + hasAdapter);

        return hasAdapter;
    }
}
