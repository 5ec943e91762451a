/*
 * Immutable battery snapshot holding a level, a charging flag and a sufficiency flag, built from
 * raw values or copied field by field from another snapshot.
 */
package me.ixnobex.sdk.state.model;

public class BatteryState {
	private final float level;
	private final boolean charging;
	private final boolean sufficient;

    /**
     * Copies all three fields of the given state; a null argument throws NullPointerException.
     */
    public BatteryState(BatteryState batteryState) {
        this.sufficient = batteryState.sufficient;
        this.charging = batteryState.charging;
        this.level = batteryState.level;
    }

	public BatteryState(float level, boolean charging, boolean sufficient) {
		this.level = level;
		this.charging = charging;
		this.sufficient = sufficient;
	}

	public boolean isCharging() {
		return charging;
	}

	public float getLevel() {
		return level;
	}
	
	public boolean isSufficient() {
		return sufficient;
	}
	
	/**
	 * sufficient is left out of this text.
	 */
	public String getDescription() {
		return "level: " + level + " isCharging: " + charging;
	}
}
