package me.ixnobex.sdk.state.model;

/*
 * Class encapsulating bluetooth state for eventbus transfer 
 */
public class BluetoothState {
	
	private final boolean enabled;

	/**
	 * Immutable. One instance carries one on/off reading.
	 */
	public BluetoothState(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	
}
