/*
 * Maps screen on, off and unknown to the codes 1, 0 and 2; valueOf turns any other code into
 * UNKNOWN.
 */
package me.ixnobex.sdk.scan;

public enum ScreenState {
    SCREEN_ON(1),
    SCREEN_OFF(0),
    UNKNOWN(2);

    int state;

    ScreenState(int state) {
        this.state = state;
    }

    public int state() {
        return state;
    }

    public static ScreenState valueOf(int state) {
        for (ScreenState state2 : ScreenState.values()) {
            if (state2.state() == state) {
                return state2;
            }
        }
        return UNKNOWN;
    }
}
