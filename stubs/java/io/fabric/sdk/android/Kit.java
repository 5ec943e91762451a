/* Stand-in for io.fabric.sdk.android.Kit from the Fabric SDK (not served on Maven Central):
 * the base type of the kits handed to Fabric.with. */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected Context context;

    protected void onInitialize(Context context) {
        this.context = context;
    }
}
