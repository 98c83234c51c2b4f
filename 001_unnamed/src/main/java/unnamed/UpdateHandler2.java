package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class UpdateHandler2 extends DefaultHandler {
	private String currentTag;
	private UpdateResult result;
	final UpdateCheckApi owner;

	public UpdateHandler2(UpdateCheckApi handler, UpdateResult result) {
		currentTag = "";
		this.owner = handler;
		this.result = result;
	}

	public void characters(char ch[], int start, int length) {
		if (currentTag.equals("url")) {
			String v = new String(ch, start, length);
			result.setUrl(v);
		} else if (currentTag.equals("info")) {
			String v = new String(ch, start, length);
			result.setInfo(v);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		currentTag = "";
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		currentTag = localName;
		if (localName.equals("updata")) {
			result.setVersionName(attrs.getValue("versionName"));
			result.setVersionCode(attrs.getValue("versionCode"));
			result.setVersionMini(attrs.getValue("versionMini"));
			result.setNeedUpdate(attrs.getValue("needUpdate"));
		}
	}

}
