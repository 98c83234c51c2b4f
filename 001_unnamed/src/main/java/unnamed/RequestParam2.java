package unnamed;

/** One field of a Request2 upload. */
public class RequestParam2 {
	public final String name;
	public final String value;

	public RequestParam2(String name, long value, boolean unused) {
		this(name, String.valueOf(value));
	}

	public RequestParam2(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
