package unnamed;

/**
 * Fills in or refreshes owner's phone number, then reports through callback: code 0 with the
 * number, or code 1 with an empty string.
 */
class ImsiFetchTask implements Runnable {

	final PhoneNumberProvider owner;

	private final ResultCallback callback;

	ImsiFetchTask(PhoneNumberProvider owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Null and empty both count as no stored number.
		if (owner.phoneNumber == null || "".equals(owner.phoneNumber)) { // 本地尚无有效号码信息
			if (owner.isSimReady()) { // SIM卡OK
				// The IMSI is saved before the fetch, so a later run compares against the SIM seen
				// at this fetch.
				owner.lastImsi = owner.telephonyManager.getSubscriberId();
				// 获取新号码
				owner.phoneNumber = owner.fetchPhoneNumber();
				if (owner.phoneNumber != null && !"".equals(owner.phoneNumber)) { // 获取成功，返回
					if (callback != null) {
						callback.onResult(0, owner.phoneNumber);
					}
					return;
				}
			} else { // SIM卡不正常，上报错误
				AnalyticsReporter.getInstance(owner.context).reportPhoneNum("ng");
			}
			if (callback != null) {
				callback.onResult(1, ""); // 获取失败，返回空串
			}
		} else { // 号码信息本地存在，判断IMSI
			if (owner.isSimReady()) { // SIM卡OK
				String imsi = owner.telephonyManager.getSubscriberId();
				// If a number is stored but no IMSI was ever saved, the stored number is
				// returned through callback without an IMSI comparison.
				if (owner.lastImsi != null) { // 上一次成功保存过IMSI
					// A null IMSI from getSubscriberId counts as a changed SIM here.
					if (!owner.lastImsi.equals(imsi)) { // 前后IMSI不一致，重新提取号码
						owner.lastImsi = imsi;
						owner.phoneNumber = owner.fetchPhoneNumber();
						if (owner.phoneNumber == null || "".equals(owner.phoneNumber)) { // 新号码提取失败
							if (callback != null) {
								callback.onResult(1, ""); // 失败，返回
							}
							return;
						}
					} else { // IMSI一致，上报file
						AnalyticsReporter.getInstance(owner.context).reportPhoneNum("file");
					}
					if (callback != null) {
						callback.onResult(0, owner.phoneNumber); // 成功，返回
					}
				} else if (callback != null) { // 未保存过IMSI，返回本地号码
					callback.onResult(0, owner.phoneNumber);
				}
			} else { // SIM卡不正常，上报错误
				AnalyticsReporter.getInstance(owner.context).reportPhoneNum("ng");
				if (callback != null) {
					callback.onResult(1, ""); // 返回空串
				}
			}
		}
	}
}
