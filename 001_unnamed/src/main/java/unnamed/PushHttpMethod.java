/*
 * The two request methods that getRequestData dispatches on.
 */
package unnamed;

public enum PushHttpMethod {
	POST, GET;

	private PushHttpMethod() {
	}
}
