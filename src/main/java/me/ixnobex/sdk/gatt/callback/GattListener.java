/*
 * Interface with no methods, usable only as a type marker.
 */
package me.ixnobex.sdk.gatt.callback;

public interface GattListener {
}
