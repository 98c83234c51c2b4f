package com.unicom.android.game.log;

import com.unicom.android.game.log.db.LogDB;

import unnamed.DexFileManager;
import unnamed.Logger;

public class LogResponseListener implements DexFileManager<LogResult> {
	private LogDB mLogDB;
	private boolean mIsFromDB;
	private LogResultListener mResultListener;

	public LogResponseListener(LogDB logDB, boolean isFromDB,
			LogResultListener resultListener) {
		super();
		this.mLogDB = logDB;
		this.mIsFromDB = isFromDB;
		mResultListener = resultListener;
	}

	@Override
	public void onResponse(LogResult response) {
		if (mResultListener != null) {
			if (response.getResult() != null) {
				if (response.getResult() == LogResult.Status.SUCCESS) {
					mResultListener.onLogResult(true);
				} else {
					mResultListener.onLogResult(false);
				}
			}
		}
		if (response.getResult() == LogResult.Status.FAILURE) {
			if (!mIsFromDB) {// 如果失败，且不是DB查询的缓存，则存入DB
				Logger.error("save event:[%s]", response.getmEvent()
						.getEventKey());
				mLogDB.saveLogEvent(response.getmEvent());
			}
		} else if (response.getResult() == LogResult.Status.SUCCESS) {
			if (mIsFromDB) {// 如果是从DB查询的记录，且发送成功，则从DB删除
				Logger.debug("del event");
				mLogDB.delLogEvent(response.getmEvent());
			}
		}
	}
}
