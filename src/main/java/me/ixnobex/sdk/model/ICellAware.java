/*
 * Attaches cell tower info (BtsInfo) to an object and reads it back.
 */
package me.ixnobex.sdk.model;

public interface ICellAware {
    void setCellInfo(BtsInfo cellById);

    BtsInfo getCellInfo();
}
