package unnamed;

public interface MessageListener {
	
	void onMessage(Message2 message);
	
	/**
	 * Same shape as MessageCallback: a message, optionally with a failure reason.
	 */
	void onMessageWithId(Message2 message , String reason);
}
