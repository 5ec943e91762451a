package me.ixnobex.sdk.model;

public interface ICellAware {
    /**
     * The argument may be null; SerializableBeacon then writes no version field.
     */
    void setCellInfo(CellInfo2 cellById);

    CellInfo2 getCellInfo();
}
