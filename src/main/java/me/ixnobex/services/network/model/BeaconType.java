/*
 * Lists the beacon kinds, each with the number used in messages, an avatar drawable and a label
 * resource. Lookup from a number is a linear scan over values(): setFromProto logs a
 * RuntimeException and getFromValue stays silent, but both fall back to OTHER, while getProtoType
 * throws instead. PANDA's avatar is chosen per bear through the nested BearAvatar table.
 */
package me.ixnobex.services.network.model;

import java.lang.reflect.Field;

import me.ixnobex.R;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol;
import me.ixnobex.utils.Logger;

public enum BeaconType {

    GIRL(0, R.drawable.choose_child, R.string.device_edit_change_name),
    BOY(1, R.drawable.choose_child, R.string.device_edit_change_name),
    PANDA(2, R.drawable.bear_mom, R.string.device_edit_change_name),
    PET(3, R.drawable.choose_pet, R.string.device_edit_change_name),
    KEYS(4, R.drawable.choose_key, R.string.device_edit_change_name_for_thing),
    KID(5, R.drawable.choose_child, R.string.device_edit_change_name),
    OTHER(6, R.drawable.choose_other, R.string.device_edit_change_name_for_thing),
    FAKE(999, R.drawable.empty_beacon, R.string.device_edit_change_name_for_thing);

    private int value;
    private int drawable;
    private int nameLabelRes;

    BeaconType(int value, int drawable, int nameLabelRes) {
        this.value = value;
        this.drawable = drawable;
        this.nameLabelRes = nameLabelRes;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only PANDA consults BearAvatar: avatarId 11 gives the bear_mom drawable and an unknown id
     * gives BOY's bear drawable, while every other type ignores avatarId.
     */
    public int getImageAvatar(int avatarId) {
        return value == PANDA.getValue() ? BearAvatar.getDrawable(avatarId) : drawable;
    }

    /**
     * Scans the declared fields of NotiServiceProtocol.Type and returns the first whose int value
     * equals this type's value, so the result is that same value, for example 3 for PET if Type
     * declares a 3. When no field matches, or reading a field throws, a RuntimeException is
     * thrown; a read failure is logged first and ends the scan.
     */
    public static int getProtoType(BeaconType beaconType) {

        try {
            for (Field field : NotiServiceProtocol.Type.class.getDeclaredFields()) {
                if (field.getInt(null) == beaconType.value) {
                    return field.getInt(null);
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        throw new RuntimeException("Brak takiego typu beacona w klasie ommon.services.network.model.BeaconType - getProtoType(). Berakujacy typ " + beaconType.getValue());
    }

    /**
     * An unknown number is logged as a RuntimeException, without throwing, and maps to OTHER; 999
     * maps to FAKE.
     */
    public static BeaconType setFromProto(int type) {

        for (BeaconType beaconType : BeaconType.values()) {
            if (beaconType.getValue() == type) {
                return beaconType;
            }
        }

        Logger.logException(new RuntimeException("Brak takiego typu beacona w klasie ommon.services.network.model.BeaconType - setFromProto() - Berakujacy typ " + type));
        return OTHER;
    }

    public static BeaconType getFromValue(int value) {
        for (BeaconType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return OTHER;
    }

    public enum BearAvatar {

        DAD(10, R.drawable.bear_dad),
        MOM(11, R.drawable.bear_mom),
        GIRL(12, R.drawable.bear_girl),
        BOY(13, R.drawable.bear_boy);

        int id;
        int drawable;

        BearAvatar(int id, int drawable) {
            this.id = id;
            this.drawable = drawable;
        }

        /**
         * An unknown id falls back to BOY's drawable.
         */
        public static int getDrawable(int id) {
            for (BearAvatar avatar : BearAvatar.values()) {
                if (avatar.id == id) {
                    return avatar.drawable;
                }
            }
            return BOY.drawable;
        }
    }

    public int getNameLabelRes() {
        return nameLabelRes;
    }
}
