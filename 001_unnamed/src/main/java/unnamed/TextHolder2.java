/*
 * Serializable wrapper around a single text string, null until set.
 */
package unnamed;

import java.io.Serializable;

public class TextHolder2 implements Serializable 
{
	private String text;
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
}
