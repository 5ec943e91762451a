/*
 * Maps each supported characteristic UUID to its owning GattService, the CharacteristicStartAction
 * to take for it, and the GattReadWriteAction values it carries. forUuid turns a UUID string into
 * a constant, and forAction finds the characteristic that carries an action. Both scan values() in
 * declaration order and return NONE when nothing matches.
 */
package me.ixnobex.sdk.gatt.enums;

import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public enum GattCharacteristic {
    NONE(null, "", CharacteristicStartAction.NONE, GattReadWriteAction.NONE),
    DEVICE_MELODY(GattService.PLAY_SOUND_SERIVCE, "00001525-1212-efde-1523-785feabcd123", CharacteristicStartAction.NONE, GattReadWriteAction.PLAY_SOUND, GattReadWriteAction.STOP_SOUND),
    DEVICE_BUTTON(GattService.PLAY_SOUND_SERIVCE, "00001524-1212-efde-1523-785feabcd123", CharacteristicStartAction.TURN_ON_NOTIFICATION, GattReadWriteAction.BUTTON_PRESSED),
    BEACON_COUNTER_CHANGED(GattService.BEACON_CONFIG, "955a1531-0fe2-f5aa-a094-84b8d4f3e8ad", CharacteristicStartAction.TURN_ON_NOTIFICATION, GattReadWriteAction.BEACON_COUNTER_CHANGED);

    /**
     * getPosibleActions hands out this array itself rather than a copy, so a caller that changes
     * it also changes what forAction matches.
     */
    GattReadWriteAction[] posibleActions;
    String characteristicUUID;
    GattService serviceType;
    CharacteristicStartAction startAction;

    GattCharacteristic(GattService service, String characteristicUUID, CharacteristicStartAction startAction, GattReadWriteAction... posibleActions) {
        this.characteristicUUID = characteristicUUID;
        this.serviceType = service;
        this.posibleActions = posibleActions;
        this.startAction = startAction;
    }

    public CharacteristicStartAction getStartAction() {
        return startAction;
    }

    public static GattCharacteristic forUuid(String gattCharacteristicUUID) {
        for (GattCharacteristic gattCharacteristic : values()) {
            // The comparison ignores case, so an upper-case UUID string still matches, and a null
            // argument matches nothing and yields NONE.
            if (gattCharacteristic.characteristicUUID.equalsIgnoreCase(gattCharacteristicUUID)) {
                return gattCharacteristic;
            }
        }
        return NONE;

    }

    public GattReadWriteAction[] getPosibleActions() {
        return posibleActions;
    }

    public static GattCharacteristic forAction(GattReadWriteAction gattReadWriteAction) {
        // The first match in declaration order wins. PLAY_SOUND and STOP_SOUND both give
        // DEVICE_MELODY, while DISCONNECT_WITH_DEVICE is in no constant's list and gives NONE.
        for (GattCharacteristic gattCharacteristic : values()) {
            GattReadWriteAction[] gattReadWriteActions = gattCharacteristic.getPosibleActions();
            for (GattReadWriteAction action : gattReadWriteActions) {
                if (gattReadWriteAction == action) {
                    return gattCharacteristic;
                }
            }
        }
        return NONE;
    }

}
