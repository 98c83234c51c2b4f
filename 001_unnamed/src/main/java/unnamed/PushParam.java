/*
 * One request name/value pair, turned into strings by concatenation, so null becomes "null". The
 * two-argument constructor always URL-encodes in UTF-8, while the three-argument one encodes only
 * when asked. If encoding fails, the raw text is kept.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PushParam {

	/**
	 * Only the three-argument constructor sets this; the two-argument one leaves it false even
	 * though it encodes.
	 */
	public boolean encoded;
	public String name;

	public String value;

	public PushParam(Object name, Object value) {
		// For example, name "a b" and value 5 are stored as "a+b" and "5".
		String n = name + "";
		String v = value + "";
		try {
			this.name = URLEncoder.encode(n, PushApiBase.CHARACTER);
		} catch (UnsupportedEncodingException e) {
			this.name = n;
			e.printStackTrace();
		}
		try {
			this.value = URLEncoder.encode(v, PushApiBase.CHARACTER);
		} catch (UnsupportedEncodingException e) {
			this.value = v;
			e.printStackTrace();
		}
	}

	public PushParam(Object name, Object value, boolean encoded) {
		this.encoded = encoded;
		if (this.encoded) {
			setEncoded(name, value);
		} else
			setPlain(name, value);
	}

	private void setPlain(Object name, Object value) {
		this.name = name + "";
		this.value = value + "";
	}

	private void setEncoded(Object name, Object value) {
		String n = name + "";
		String v = value + "";
		try {
			this.name = URLEncoder.encode(n, PushApiBase.CHARACTER);
		} catch (UnsupportedEncodingException e) {
			this.name = n;
			e.printStackTrace();
		}
		try {
			this.value = URLEncoder.encode(v, PushApiBase.CHARACTER);
		} catch (UnsupportedEncodingException e) {
			this.value = v;
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "[" + name + " = " + value + "]";
	}
}
