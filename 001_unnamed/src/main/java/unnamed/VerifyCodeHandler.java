/*
 * SAX handler that reads a result element's resultcode attribute into the DownloadEntry's md5
 * field and its desc attribute into the app name field.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class VerifyCodeHandler extends DefaultHandler {
	final VerifyCodeApi owner;
	private DownloadEntry result;

	public VerifyCodeHandler(VerifyCodeApi api,
			DownloadEntry result) {
		this.owner = api;
		this.result = result;
	}

	@Override
	public void startElement(String url, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("result")) {
			this.result.setMd5(attrs.getValue("resultcode"));
			this.result.setAppName(attrs.getValue("desc"));
		}
	}

}
