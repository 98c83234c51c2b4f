/*
 * Thin wrapper over android.util.Log that writes trimmed lines under a fixed tag and dumps
 * exceptions line by line at WARN level.
 */
package unnamed;

import android.text.format.DateFormat;
import android.util.Log;

public class BaseLogger {
    protected String tag;

    public BaseLogger(String _tag) {
        super();
        this.tag = _tag;
    }

    // 打印相应等级的日志
    public void printLog(int logLevel, String logInfo, boolean format) {
        // The lock is the class object, so calls from every instance share it, but it covers only
        // one line. Lines of separate printException calls can therefore interleave.
        synchronized(BaseLogger.class) {
            logInfo = logInfo.trim();
            Log.println(logLevel, this.tag, logInfo);
        }
    }

    // 打印异常信息
    public void printException(Exception e) {
        // An exception is written as several WARN entries: a timestamp, the exception's toString,
        // then one entry per stack frame.
        String timeStr = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString();
        this.printLog(Log.WARN, timeStr, false);
        this.printLog(Log.WARN, e.toString(), false);
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for(StackTraceElement element : stackTraceElements) {
            this.printLog(Log.WARN, element.toString(), false);
        }
    }
}
