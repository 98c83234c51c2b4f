package unnamed;

import android.content.Context;

/**
 * Turns a message's text into what its row shows. The chat ships no smiley images, so the text is
 * shown as it is.
 */
public class SmileyParser {

	private static SmileyParser instance;

	public static SmileyParser getInstance(Context context) {
		if (instance == null)
			instance = new SmileyParser();
		return instance;
	}

	public CharSequence parse(String text) {
		return text == null ? "" : text;
	}
}
