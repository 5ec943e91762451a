package me.ixnobex.sdk.logs.report.enums;

import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;

/**
 * Keys of the base report; each type holds at most one BaseNotionesInfo, the latest accepted one.
 */
public enum  UpdateType {
    DEVICE_COUNT,
    DEVICE_SHARED_COUNT,
    NO_DEVICE_SCANNER_TIME,
    NEW_DEVICE_SCANNER_TIME,
    BLUETOOTH_ON_TIME,
    BLUETOOTH_OFF_TIME;

    /**
     * Check is new info can replace old info in this field
     * @param oldInfo info currently stored for this type
     * @param newInfo candidate info
     * @return True if oldInfo == null and newInfo != null.
     * False if newInfo == null.
     * For {{@link UpdateType#DEVICE_COUNT}, {@link UpdateType#DEVICE_SHARED_COUNT}} false if both counts are equal.
     * True otherwise.
     */
    public boolean canUpdate(BaseNotionesInfo oldInfo, BaseNotionesInfo newInfo){
        boolean result = true;
        if(oldInfo == null && newInfo != null){
            result = true;
        }else if(newInfo == null){
            result = false;
        }else{
            // When both are present, count types are replaced only on a changed count, for example
            // 3 then 3 is rejected. Other types are always replaced.
            if(this == DEVICE_COUNT || this == DEVICE_SHARED_COUNT){
                result = newInfo.getCount() != oldInfo.getCount();
            }
        }
        return result;
    }
}
