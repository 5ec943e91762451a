/*
 * Starts or stops beacon scanning from the combined answer of three event-driven conditions:
 * pairing state stopped, Bluetooth on, and the screen/Wi-Fi/service-mode check. start marks the
 * manager enabled, registers the conditions once and evaluates them. Each later condition change
 * evaluates them again through the shared listener. stop disables the manager and unregisters the
 * conditions, after which change callbacks return at once.
 */
package me.ixnobex.sdk.condition;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.ixnobex.sdk.beacon.provider.AbstractBeaconProvider;
import me.ixnobex.sdk.condition.impl.BluetoothStateStartCondition;
import me.ixnobex.sdk.condition.impl.PairingServiceStartCondition;
import me.ixnobex.sdk.condition.impl.ScreenStateStartCondition;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.util.Logger;

public class StartConditionManager {
    private List<StartConditionBase> conditions = new ArrayList<>();
    private boolean enabled;
    private boolean started;

    private StartConditionBase.ConditionListener conditionListener = new StartConditionBase.ConditionListener() {
        @Override
        public void onConditionChanged() {
            Logger.log("BeaconScannerConditionManager onConditionChanged");

            if (!enabled) {
                return;
            }

            // Conditions are asked in list order, and the first refusal stops scanning and ends
            // the loop; startScanning runs only if all three allow it. For example, with Bluetooth
            // off the second condition refuses, so the screen condition is never asked.
            boolean canStart = true;

            for (StartConditionBase condition : conditions) {
                canStart = condition.canStart();
                Logger.log("BeaconScannerConditionManager " + condition.toString() + " canStart: " + canStart);
                if (!canStart) {
                    beaconProvider.stopScanning();
                    Logger.log("BeaconScannerConditionManager  beaconProvider.stopScanning() ");
                    break;
                }
            }
            if (canStart) {
                Logger.log("BeaconScannerConditionManager  " + "beaconProvider" +
                        ".startScanning(); ");
                beaconProvider.startScanning();
            }
        }
    };


    private AbstractBeaconProvider beaconProvider;

    public StartConditionManager(EventBus eventBus, AbstractBeaconProvider beaconProvider, Context context) {
        conditions.add(new PairingServiceStartCondition(conditionListener, eventBus));
        conditions.add(new BluetoothStateStartCondition(conditionListener, eventBus));
        conditions.add(new ScreenStateStartCondition(conditionListener, eventBus));
        this.beaconProvider = beaconProvider;
    }

    public void init(ScanPreconditions scanPreconditions) {

        // Registration happens only while started is false, only when scanning is enabled in the
        // preconditions, and only after start has set enabled; calling init before start does
        // nothing.
        if (scanPreconditions.isScanningEnabled() && enabled && !started) {
            for (StartConditionBase condition : conditions) {
                condition.init();
            }
            started = true;
        }
    }

    public void uninit() {
        if (started) {
            for (StartConditionBase condition : conditions) {
                condition.uninit();
            }

            started = false;
        }
    }

    public void start(ScanPreconditions scanPreconditions) {
        enabled = true;
        init(scanPreconditions);
        // Runs even when init skipped registration; if the conditions have never received events,
        // Bluetooth's default false makes this stop scanning.
        conditionListener.onConditionChanged();
    }

    public void stop() {
        enabled = false;
        uninit();
    }

}
