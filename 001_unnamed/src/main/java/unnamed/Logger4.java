/*
 * Logging contract with debug and info levels, each returning an int.
 */
package unnamed;

public interface Logger4 {
	int debug(String tag, String msg);
	int info(String tag, String msg);
}
