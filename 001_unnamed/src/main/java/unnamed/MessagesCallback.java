/*
 * Receives a list of messages on success, or a failure reason string.
 */
package unnamed;

import java.util.List;

public interface MessagesCallback {

	void onSuccess(List messages);
	
	void onError(String failReason);
}
