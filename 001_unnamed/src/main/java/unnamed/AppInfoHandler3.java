/*
 * SAX handler that copies the resultcode attribute of a result element into the TextHolder2 text;
 * if several result elements appear, the last one wins.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AppInfoHandler3 extends DefaultHandler {
	final AppInfoApi2 client;
	private TextHolder2 result;

	public AppInfoHandler3(AppInfoApi2 api, TextHolder2 result) {
		this.client = api;
		this.result = result;
	}
	
	public void startElement(String url, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("result")) {
			result.setText(attrs.getValue("resultcode"));
		}
	}

}
