package unnamed;

/**
 * Why an image load failed.
 */
public class FailReason {

	private final Throwable cause;

	public FailReason(Throwable cause) {
		this.cause = cause;
	}
}
