package me.ixnobex.sdk.state.model;

/**
 * Immutable snapshot of one battery reading. The copy constructor takes all three fields from the
 * source.
 */
public class BatteryState {
	private final float level;
	private final boolean charging;
	private final boolean lowBattery;

    public BatteryState(BatteryState batteryState) {
        this.lowBattery = batteryState.lowBattery;
        this.charging = batteryState.charging;
        this.level = batteryState.level;
    }

	public BatteryState(float level, boolean charging, boolean lowBattery) {
		this.level = level;
		this.charging = charging;
		this.lowBattery = lowBattery;
	}

	public boolean isCharging() {
		return charging;
	}

	public float getLevel() {
		return level;
	}
	
	public boolean isLowBattery() {
		return lowBattery;
	}
	
	/**
	 * lowBattery is left out of this text.
	 */
	public String getDescription() {
		return "level: " + level + " isCharging: " + charging;
	}
}
