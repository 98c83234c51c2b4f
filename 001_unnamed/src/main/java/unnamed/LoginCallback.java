/*
 * Login result: dialogue flag and user info on success, or a failure reason.
 */
package unnamed;

public interface LoginCallback {

	void onSuccess(boolean isDialogued, UserInfo user);
	
	void onFailure(String reason);
}
