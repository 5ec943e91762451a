/*
 * Two device models, each tagged with a numeric version, 1 or 2.
 */
package me.ixnobex.enums;

public enum NotiOneModel {
    NOTIONE_CLASSIC(1), NOTIONE_PLAY(2);

    int version;

    NotiOneModel(final int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
