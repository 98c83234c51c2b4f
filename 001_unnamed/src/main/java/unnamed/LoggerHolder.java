/*
 * Static access point; the logger is a DefaultLogger created at class initialization.
 */
package unnamed;

public final class LoggerHolder {

   private static Logger4 logger;

	static {
		 logger = new DefaultLogger(); 
	}
    
    public static Logger4 getLogger() {
        return logger;
    }
}
