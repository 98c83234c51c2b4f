package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the chat list in time order.
 */
public class MessageListUtil {

	public static void sortMessages(List messages) {
		Collections.sort(messages, new MessageTimeComparator());
	}
}
