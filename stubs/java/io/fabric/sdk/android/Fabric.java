/* Stand-in for io.fabric.sdk.android.Fabric from the Fabric SDK (not served on Maven Central):
 * Fabric.with(context, kits...) hands the application context to each kit. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            for (Kit kit : kits) {
                kit.onInitialize(appContext);
            }
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
