/*
 * Receives a string result on success or a reason string on failure.
 */
package unnamed;

public interface ResultListener {
	void onSuccess(String result);
	void onFailure(String reason);
}
