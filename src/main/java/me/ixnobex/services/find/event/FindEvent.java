/*
 * Value holder posted as a sticky EventBus event, carrying a signal level type, a numeric level,
 * the device and an RSSI value, stored as given and only read afterwards.
 */
package me.ixnobex.services.find.event;

import me.ixnobex.services.find.rssi.SignalLevel;
import me.ixnobex.services.network.model.Beacon;

public class FindEvent {

	private SignalLevel type;
	private int level;
	private Beacon device;
	private int rssi;

	public FindEvent(SignalLevel type, int level, Beacon device, int rssi) {
		this.type = type;
		this.level = level;
		this.device = device;
		this.rssi = rssi;
	}

	public SignalLevel getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public Beacon getDevice() {
		return device;
	}

	public int getRssi() {
		return rssi;
	}

}
