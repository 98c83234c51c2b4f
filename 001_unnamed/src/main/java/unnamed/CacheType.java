package unnamed;

public enum CacheType {
	/**
	 * 半天过期
	 */
	DATA,
	/**
	 * 1天过期
	 */
	LONGDATA,
	/**
	 * 1周过期
	 */
	IMAGE,
}
