/*
 * Signals completion without a value, or failure with a reason string.
 */
package unnamed;

public interface SimpleCallback {

	void onSuccess();
	
	void onFailure(String reason);
}
