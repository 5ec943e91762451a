/*
 * Immutable event reporting that pairing has started or stopped, carrying a single final state
 * value.
 */
package me.ixnobex.sdk.service.pairing.event;

public class PairingStateEvent {

    public enum PairingState {
        STARTED,
        STOPPED
    }

    private final PairingState state;

    public PairingStateEvent(PairingState state) {
        this.state = state;
    }

    public PairingState getState() {
        return state;
    }
}
