package me.ixnobex.sdk.state;

/*
 * Base interface for state monitors of various phone internal state (battery, bluetooth, wifi, etc).
 * init and uninit methods are used for attach and detach of listeners as appropriate for each monitoring type
 */
public interface StateListener {
	/**
	 * Implementations register a receiver here and unregister it in uninit, so each init needs
	 * exactly one matching uninit.
	 */
	void init();
	void uninit();
}
