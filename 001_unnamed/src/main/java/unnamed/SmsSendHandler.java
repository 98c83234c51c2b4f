/*
 * SAX handler that fills a TripleInfo from an SMS send reply. First holds the resultcode attribute
 * of result, second the text of code, and third the text of ssid. Text is buffered from a code or
 * ssid start tag and read at its end tag, and each start creates a new buffer, so the two values
 * do not mix.
 */
package unnamed;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SmsSendHandler extends DefaultHandler {
	final SmsSendApi owner;
	private CharArrayWriter buffer;
	private TripleInfo result;

	public SmsSendHandler(SmsSendApi api, TripleInfo result) {
		this.owner = api;
		this.result = result;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.buffer == null) {
			return;
		}
		this.buffer.write(ch, start, length);
	}

	@Override
	public void endElement(String url, String localName, String qName) {
		if (localName.equals("code")) {
			this.result.setSecond(this.buffer.toString());
		} else if (localName.equals("ssid")) {
			this.result.setThird(this.buffer.toString());
		}
	}

	@Override
	public void startElement(String url, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("result")) {
			this.result.setFirst(attrs.getValue("resultcode"));
		} else if (localName.equals("code")) {
			this.buffer = new CharArrayWriter();
		} else if (localName.equals("ssid")) {
			this.buffer = new CharArrayWriter();
		}
	}

}
