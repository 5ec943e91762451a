package me.ixnobex.sdk.service.conf.settings.interfaces;

/**
 * Lets the host app veto Bluetooth auto management (see IxnobexSdk.setBluetoothAutoManageListener).
 */
public interface IBluetoothAutoManage {
    boolean canAutoManage();
}
