package unnamed;

/** A request parameter under the name the API classes use. */
public class NameValuePair extends RequestParam {

	public NameValuePair(Object name, Object value) {
		super(name, value);
	}

	public NameValuePair(Object name, Object value, boolean encoded) {
		super(name, value, encoded);
	}
}
