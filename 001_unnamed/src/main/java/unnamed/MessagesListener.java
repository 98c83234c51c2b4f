/*
 * Same contract as MessagesCallback: a message list or a failure reason.
 */
package unnamed;

import java.util.List;

public interface MessagesListener {

	void onSuccess(List messages);
	
	void onError(String failReason);
}
