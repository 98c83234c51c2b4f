package unnamed;

/**
 * Single-method callback that receives one response object of its type.
 */
public interface DexFileManager<T> {
	void onResponse(T arg);
}
