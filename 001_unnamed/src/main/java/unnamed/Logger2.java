/*
 * Wraps android.util.Log with a fixed tag. logException writes a server-time timestamp, the
 * exception text and then each stack frame, all as separate ERROR entries.
 */
package unnamed;

import android.text.format.DateFormat;
import android.util.Log;

public class Logger2
{
  protected String tag;

  public Logger2(String tag)
  {
    this.tag = tag;
  }

  /**
   * The class lock covers one call at a time, so lines of two exceptions logged concurrently can
   * interleave. The flag is ignored and the message is trimmed before logging.
   */
  public void println(int priority, String message, boolean flag)
  {
    synchronized (Logger2.class)
    {
      Log.println(priority, this.tag, message.trim());
      return;
    }
  }

  public void error(Exception exception)
  {
    logException(exception);
  }

  public void logException(Exception exception)
  {
    println(Log.ERROR, DateFormat.format("yyyy-MM-dd kk:mm:ss", ServerTime.getInstance().getCurrentTimeMillis()).toString(), false);
    println(Log.ERROR, exception.toString(), false);
    StackTraceElement[] arrayOfStackTraceElement = exception.getStackTrace();
    int i = arrayOfStackTraceElement.length;
    for (int j = 0; j < i; ++j)
      println(Log.ERROR, arrayOfStackTraceElement[j].toString(), false);
  }
}
