/*
 * Callback for work-time updates and service mode changes.
 */
package me.ixnobex.sdk.stats;

import me.ixnobex.sdk.service.ServiceMode;

public interface ServiceEventListener {
    void onWorkTimeUpdated();

    void onServiceModeChanged(ServiceMode serviceMode);
}
