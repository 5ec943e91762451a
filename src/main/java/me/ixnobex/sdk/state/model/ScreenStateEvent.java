/*
 * Immutable wrapper that carries one ScreenState value so it can be posted and read back as an
 * event.
 */
package me.ixnobex.sdk.state.model;

public class ScreenStateEvent {
    private final me.ixnobex.sdk.scan.ScreenState screenState;

    public ScreenStateEvent(final me.ixnobex.sdk.scan.ScreenState screenState) {
        this.screenState = screenState;
    }

    public me.ixnobex.sdk.scan.ScreenState getScreenState() {
        return this.screenState;
    }
}
