/*
 * Serializable wrapper around one session string, null until set.
 */
package unnamed;

import java.io.Serializable;

public class SessionHolder implements Serializable {


	private String session;

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
