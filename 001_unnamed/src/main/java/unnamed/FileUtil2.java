package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's device, cookie and file helpers.
 */
public class FileUtil2 {

	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null && am.getRunningAppProcesses() != null)
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses())
				if (info.pid == android.os.Process.myPid())
					return info.processName;
		return context.getPackageName();
	}

	public static Map getDeviceInfo(Context context) {
		Map info = new HashMap();
		info.put("os", "android");
		info.put("osver", Build.VERSION.RELEASE);
		info.put("model", Build.MODEL);
		return info;
	}

	/** The visitor cookie of a logged-in app user: the hex MD5 of the id. */
	public static String encodeId(String id) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The callers of the cookie fetch in flight, while one is. */
	private static List<ResultListener> waiting;

	/**
	 * Asks the chat server for a visitor cookie (the given one when it still knows it), stores it, then reports it.
	 * The app has one visitor: a caller while a fetch is in flight waits for that fetch's answer.
	 */
	public static void fetchCookie(Context context, String cookie, String unitId, ResultListener caller,
			final FileCache2 settings) {
		if (waiting != null) {
			waiting.add(caller);
			return;
		}
		final List<ResultListener> callers = waiting = new ArrayList<ResultListener>();
		callers.add(caller);
		final ResultListener listener = new ResultListener() {
			@Override
			public void onSuccess(String result) {
				waiting = null;
				for (ResultListener l : callers)
					l.onSuccess(result);
			}

			@Override
			public void onFailure(String reason) {
				waiting = null;
				for (ResultListener l : callers)
					l.onFailure(reason);
			}
		};
		RequestParams2 params = new RequestParams2(getDeviceInfo(context));
		params.put("unitid", unitId);
		params.put("cookie", cookie);
		HttpDownloader.post(MeChatClient.API, "sdk/cookie", params, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				String newCookie = response.optBoolean("success") ? response.optString("cookie", null) : null;
				if (newCookie == null) {
					listener.onFailure("unknow");
					return;
				}
				settings.setCookie(newCookie);
				listener.onSuccess(newCookie);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				listener.onFailure("unknow");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				listener.onFailure("unknow");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				listener.onFailure(("" + throwable).contains("timed out") ? "timed out" : "unknow");
			}
		});
	}

	public static Bitmap loadBitmap(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	public static byte[] compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	public static String getImageDir(Context context) {
		return new File(context.getFilesDir(), "mechat/image").getAbsolutePath();
	}

	public static boolean hasLocalFile(VoiceMessage message) {
		return message.getLocalUrl() != null && new File(message.getLocalUrl()).exists();
	}

	public static File getVoiceFile(Context context, VoiceMessage message) {
		return new File(getVoiceFilePath(context, message.getId()));
	}

	public static String getVoiceFilePath(Context context, String voiceId) {
		File dir = new File(context.getFilesDir(), "mechat/voice");
		dir.mkdirs();
		return new File(dir, voiceId + ".amr").getAbsolutePath();
	}
}
