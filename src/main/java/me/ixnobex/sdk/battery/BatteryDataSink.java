package me.ixnobex.sdk.battery;

import java.util.List;

import me.ixnobex.sdk.model.IBeaconState;

/**
 * Component responsible for processing beacon state models
 */
public interface BatteryDataSink {

    /**
     * Setup component
     */
    void init();

    /**
     * Releases all resources
     */
    void uninit();

    /**
     * Takes models for processing
     */
    void updateModels(List<? extends IBeaconState> models);

}
