/*
 * SAX handler that reads the diamond and alldiamond attributes of a result element into slots 0
 * and 1 of a two-element array. A value that StringUtil.isNumeric rejects leaves 0 in its slot,
 * for example diamond="15" and alldiamond="x" give {15, 0}.
 */
package unnamed;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class RestDiamondsHandler extends DefaultHandler {
	final RestDiamondsApi owner;
	private CharArrayWriter buffer;
	/**
	 * Both slots start at 0, so a reply without a result element yields {0, 0}.
	 */
	private int[] diamonds = new int[2];

	public RestDiamondsHandler(RestDiamondsApi api) {
		this.owner = api;
		diamonds[0] = 0;
		diamonds[1] = 0;
	}
	
	public int[] getDiamonds() {
		return diamonds;
	}

	public void characters(char[] ch, int start, int length) {
		if (this.buffer == null)
			return;

		this.buffer.write(ch, start, length);
	}

	public void endElement(String url, String localName, String qName) {
	}

	public void startElement(String url, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("result")) {
			String dia = attrs.getValue("diamond");
			diamonds[0] = (StringUtil.isNumeric(dia)) ? Integer.valueOf(dia) : 0;
			String alldia = attrs.getValue("alldiamond");
			diamonds[1] = (StringUtil.isNumeric(alldia)) ? Integer.valueOf(alldia) : 0;
		} 
	}
}
