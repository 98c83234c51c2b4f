package com.unicom.android.game.log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DexFileManager;
import unnamed.ErrorResponseListener;
import unnamed.HeaderParser;
import unnamed.HttpClient2;
import unnamed.LockScreenReceiverProxy;
import unnamed.Logger;
import unnamed.NetworkResponse;
import unnamed.PushLog;

public class LogRequest extends HttpClient2<LogResult> {
	/** Default timeout for requests */
	public static final int PROTOCOL_TIMEOUT_MS = 20000;

	public static final int PROTOCOL_MAX_RETRIES = 1;

	public static final float PROTOCOL_BACKOFF_MULT = 2.0f;

	private LogEvent mEvent;

	private DexFileManager mListener;

	private byte[] mPostBody;

	public LogRequest(String url,LogEvent event, DexFileManager listener,
			ErrorResponseListener errorListener) {
		super(url, errorListener);
		setShouldCache(false);
		setRetryPolicy(new LockScreenReceiverProxy(PROTOCOL_TIMEOUT_MS,PROTOCOL_MAX_RETRIES,PROTOCOL_BACKOFF_MULT));
		this.mEvent = event;
		initPostBody(mEvent.getEventData());
		this.mListener = listener;
	}

	@Override
	protected void deliverResponse(LogResult response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	public Map getHeaders() {
		Map headers = new HashMap();
		headers.put("String-Encoding", "NEC");
		headers.put("User-Agent", "uunetwork/0.1");
		headers.put("Accept-Encoding", "gzip");
		return headers;
	}

	@Override
	public byte[] getPostBody() {
		return mPostBody;
	}

	public void initPostBody(String eventData) {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonArray.put(new JSONObject(eventData));
		} catch (JSONException e) {

		}
		try {
			json.put("data", jsonArray);
		} catch (JSONException e) {
		}
		mPostBody = json.toString().getBytes();
	}

	@Override
	protected PushLog<LogResult> parseNetworkResponse(
			NetworkResponse response) {
		String result;
		PushLog<LogResult> push;
		try {
			result = new String(response.data, HeaderParser.parseCharset(response.headers));
			Logger.debug("====>>[%s]:[%s]",mEvent.getEventKey(),result);
			LogResult.Status  status = LogResult.Status.FAILURE;
			try {
				status = LogResult.Status.valueOf(result);
			} catch (Exception e) {
			}
			push = PushLog.success(new LogResult(status,mEvent),
					HeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			push = PushLog.failure(new LogError(mEvent));
		}
		return push;
	}
}
