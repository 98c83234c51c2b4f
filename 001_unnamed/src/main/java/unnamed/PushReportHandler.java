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
		return (Map) this.attributes;
	}

	public void startElement(String url, String localName, String qName, Attributes attrs) {

		if ("result".equals(qName)) {
			for (int i = 0 ; i < attrs.getLength(); i++) {
				this.attributes.put(attrs.getQName(i), attrs.getValue(i));
			}
		}
		this.currentTag = localName;
	}

}
