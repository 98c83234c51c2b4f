package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the text of a resultcode element into the shared TextHolder. It matches
 * on localName, which the parser fills because WorkLogClient makes it namespace-aware. currentTag
 * is cleared at every end tag, so text after </resultcode> is not taken.
 */
class ResultHandler extends DefaultHandler {
	final WorkLogClient outer;
	private String currentTag = "";
	private TextHolder result;

	public ResultHandler(WorkLogClient outer, TextHolder result) {
		this.result = result;
		this.outer = outer;
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		if (currentTag.equals("resultcode")) {
			String value = new String(ch, start, length);
			result.setValue(value);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentTag = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		currentTag = localName;
	}

}
