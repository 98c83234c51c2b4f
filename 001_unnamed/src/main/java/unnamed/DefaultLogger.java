/*
 * Logger4 that forwards to android.util.Log and returns the byte count Log reports.
 */
package unnamed;

import android.util.Log;

public class DefaultLogger implements Logger4 {

	@Override
	public int debug(String tag, String msg) {
		return Log.d(tag, msg);
	}
	
	@Override
	public int info(String tag, String msg) {
		return Log.i(tag, msg);
	}

}
