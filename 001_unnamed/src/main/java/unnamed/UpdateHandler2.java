/*
 * SAX handler that fills an UpdateResult from an update reply. The updata element's attributes
 * give the version name, version code, minimum version and need-update flag. The text of the url
 * and info elements sets the download url and the info text.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class UpdateHandler2 extends DefaultHandler {
	private String currentTag;
	private final StringBuilder text = new StringBuilder();
	private UpdateResult result;
	final UpdateCheckApi owner;

	public UpdateHandler2(UpdateCheckApi api, UpdateResult result) {
		currentTag = "";
		this.owner = api;
		this.result = result;
	}

	/**
	 * Text may arrive in several chunks, so each chunk is appended and the whole accumulated text
	 * is stored again. The builder is cleared at every start tag, so chunks "ab" and "cd" leave
	 * "abcd".
	 */
	public void characters(char ch[], int start, int length) {
		if (currentTag.equals("url")) {
			text.append(ch, start, length);
			result.setUrl(text.toString());
		} else if (currentTag.equals("info")) {
			text.append(ch, start, length);
			result.setInfo(text.toString());
		}
	}

	public void endElement(String uri, String localName, String qName) {
		currentTag = "";
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		currentTag = localName;
		text.setLength(0);
		if (localName.equals("updata")) {
			result.setVersionName(attrs.getValue("versionName"));
			result.setVersionCode(attrs.getValue("versionCode"));
			result.setVersionMini(attrs.getValue("versionMini"));
			result.setNeedUpdate(attrs.getValue("needUpdate"));
		}
	}

}
