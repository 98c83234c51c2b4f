package unnamed;

/**
 * 任务执行结果回调接口
 */
public interface ResultCallback {
	/**
	 * 任务执行结果回调接口
	 * @param code 0=成功 1=失败
	 * @param obj 结果集
	 */
	void onResult(int code, String obj);
}
