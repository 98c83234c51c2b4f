/*
 * Serializable wrapper around one token string, null until set.
 */
package unnamed;

import java.io.Serializable;

public class TokenHolder implements Serializable {


	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
