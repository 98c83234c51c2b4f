package unnamed;

public interface MessageCallback {
	
	void onMessage(Message2 message);
	
	/**
	 * The second form passes a failure reason alongside the message.
	 */
	void onMessageWithId(Message2 message, String reason);
}
