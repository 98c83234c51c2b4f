/*
 * Three connection states: Ready, USB and Wifi.
 */
package unnamed;

public enum ConnectionType {
		Ready,
		USB,
		Wifi
	}
