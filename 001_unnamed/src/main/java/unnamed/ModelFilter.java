package unnamed;

/**
 * Host and peer phone models known not to work together over the OTG cable. No pair is known: the app holds
 * no list of them, so every pair is tried.
 */
public class ModelFilter {

	public static boolean matchesModelRule(String localModel, String peerModel) {
		return false;
	}
}
