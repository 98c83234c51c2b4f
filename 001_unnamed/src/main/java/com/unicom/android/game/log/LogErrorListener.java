package com.unicom.android.game.log;

import com.unicom.android.game.log.db.LogDB;

import unnamed.ErrorResponseListener;
import unnamed.Logger;
import unnamed.MyReceiverProxy;

public class LogErrorListener implements ErrorResponseListener{
	private LogEvent mLogEvent;
	private LogDB mLogDB;
	private boolean mIsFromDB;//是否是从DB查询的事件
	private LogResultListener mResultListener;

	public LogErrorListener(LogEvent event, LogDB logDB, boolean isFromDB,
			LogResultListener resultListener) {
		super();
		this.mLogEvent = event;
		this.mLogDB = logDB;
		this.mIsFromDB = isFromDB;
		mResultListener = resultListener;
	}

	@Override
	public void onErrorResponse(MyReceiverProxy error) {
		if (mResultListener != null) {
			mResultListener.onLogResult(false);
		}
		Logger.error("====>>error:[%s]", error!=null?error.getMessage():"");
		if(!mIsFromDB){//如果不是从DB查询的
			mLogDB.saveLogEvent(mLogEvent);
		}
	}

}
