/*
 * Holds the current user's nickname, avatar URL, id, phone and token in one shared instance.
 */
package unnamed;

public class UserInfo {
	
	private static UserInfo instance = null;
	
	private String nickname;
	
	private String avatarUrl;
	
	private String userId;
	
	private String phone;
	
	private String token;

	/**
	 * Lazily creates an empty instance on first call, without synchronization; after
	 * setInstance(null), the next call creates a fresh empty one.
	 */
	public static UserInfo getInstance() {
		if(instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	/**
	 * Replaces the shared instance, so later getInstance calls return the object passed here.
	 */
	public static void setInstance(UserInfo instance) {
		UserInfo.instance = instance;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
