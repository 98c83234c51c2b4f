/*
 * SAX handler that copies every attribute of each result element into a map keyed by attribute
 * name. The element name is taken from the qualified name, or from the local name when the
 * qualified name is empty, and attribute names fall back the same way. With several result
 * elements, later values overwrite earlier ones for the same name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class PushReportHandler extends DefaultHandler {
	final PushReportApi owner;
	private String currentTag;
	private Map attributes;

	public PushReportHandler(PushReportApi pushApi) {
		this.currentTag = "";
		this.attributes = new HashMap();
		this.owner = pushApi;
	}

	public void characters(char[] ch, int start, int length) {
	}

	public void endElement(String url, String localName, String qName) {
		this.currentTag = "";
	}

	public Map getAttributes() {
		return this.attributes;
	}

	public void startElement(String url, String localName, String qName, Attributes attrs) {

		String name = (qName == null || qName.length() == 0) ? localName : qName;
		if ("result".equals(name)) {
			for (int i = 0 ; i < attrs.getLength(); i++) {
				String attrName = attrs.getQName(i);
				if (attrName == null || attrName.length() == 0) {
					attrName = attrs.getLocalName(i);
				}
				this.attributes.put(attrName, attrs.getValue(i));
			}
		}
		this.currentTag = localName;
	}

}
