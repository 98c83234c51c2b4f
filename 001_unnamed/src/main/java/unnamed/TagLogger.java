package unnamed;

import android.util.Log;

public class TagLogger {
	private final String tag;

	public TagLogger(String tag) {
		this.tag = tag;
	}

	public void log(String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
