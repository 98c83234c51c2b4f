/*
 * Request error whose message becomes a prompt to re-enter credentials when its intent field is
 * set, and the parent's message otherwise.
 */
package unnamed;

import android.content.Intent;

public class CredentialsException extends RequestError {

	private Intent intent;
	
	
	public CredentialsException() {
		super();
	}

	public CredentialsException(NetworkResponse response) {
		super(response);
	}

	@Override
	public String getMessage() {
		return (intent != null) ? "User needs to (re)enter credentials."
				: super.getMessage();
	}

}
