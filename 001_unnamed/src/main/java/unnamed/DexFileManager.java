package unnamed;

/**
 * Single-method callback that receives one untyped response object.
 */
public interface DexFileManager {
	void onResponse(Object arg);
}
