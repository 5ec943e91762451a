/*
 * Allows starting only on API level 18 or higher on the running device; API 17 gives false.
 */
package me.ixnobex.sdk.condition.impl;

import android.os.Build;

import me.ixnobex.sdk.condition.StartCondition;
import me.ixnobex.sdk.util.Logger;

public class MinSdkVersionCondition implements StartCondition {
    @Override
    public boolean canStart() {
        Logger.log("MinSdkVersionCondition sdk:" + Build.VERSION.SDK_INT);

        return Build.VERSION.SDK_INT >= 18;
    }
}
