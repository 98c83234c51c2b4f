/*
 * SAX handler that collects a list reply into a TitledItemsHolder. Each item element becomes a
 * WoprofitItem, filled from its attributes by AppXmlParser.readDailyTaskInfo, and the text of
 * resultcode becomes the title. Character data is ignored until a resultcode start tag creates the
 * buffer.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class WzRecHandler extends DefaultHandler {
	final WzRecApi owner;
	private CharArrayWriter buffer;
	private TitledItemsHolder result;
	private List items;

	public WzRecHandler(WzRecApi api,
			TitledItemsHolder result) {
		this.owner = api;
		this.result = result;
		this.items = new ArrayList();
		// Attaching the list first means items appended while parsing show up in the holder.
		this.result.setItems(this.items);
	}

	/**
	 * Without a buffer, text that comes before any resultcode element is dropped.
	 */
	public void characters(char[] ch, int start, int length) {
		if (this.buffer == null)
			return;

		this.buffer.write(ch, start, length);
	}

	public void endElement(String url, String localName, String qName) {
		if (localName.equals("resultcode"))
			this.result.setTitle(this.buffer.toString());
	}

	public void startElement(String url, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("item")) {
			
			WoprofitItem advItem = new WoprofitItem();
			AppXmlParser.readDailyTaskInfo(advItem, attrs);
			
			this.items.add(advItem);
		} else if (localName.equals("resultcode")) {
			this.buffer = new CharArrayWriter();
		}
	}
}
