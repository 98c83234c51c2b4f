package unnamed;

/**
 * The retry policy of a request: its current read timeout, and how many more tries it gets. Each retry
 * grows the timeout by the backoff multiplier; once the retries are spent, the error is given up.
 */
public class LockScreenReceiverProxy {
	private int currentTimeoutMs;
	private int currentRetryCount;
	private final int maxRetries;
	private final float backoffMultiplier;

	public LockScreenReceiverProxy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
		this.currentTimeoutMs = initialTimeoutMs;
		this.maxRetries = maxRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	public int getCurrentTimeout() {
		return currentTimeoutMs;
	}

	/** Readies the next try, or throws the error when no try is left. */
	public void retry(MyReceiverProxy error) throws MyReceiverProxy {
		if (currentRetryCount >= maxRetries)
			throw error;
		currentRetryCount++;
		currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
	}
}
