/*
 * Wraps a single string in a serializable bean; the value starts as null.
 */
package unnamed;

import java.io.Serializable;

/**
 * StringValue对象
 * 
 */
public class StringValue implements Serializable{
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
}
