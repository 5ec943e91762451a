/*
 * Extends the restart target with teardown, notifications when scan preconditions are added or
 * removed, and a low-memory hook.
 */
package me.ixnobex.sdk.bluetooth;

import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;

public interface BluetoothRestartHandler extends BluetoothRestartTarget {

    void uninit();

    void onControlAdded(ScanPreconditions control);

    void onControlRemoved(ScanPreconditions control);

    void onLowMemory();
}
