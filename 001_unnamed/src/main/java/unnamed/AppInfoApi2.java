/*
 * Posts an app's identifying fields to the send URL and reads the server's result code from the
 * XML reply. The public queryAppInfo maps an AppListItem to five name-value pairs, and the varargs
 * overload forwards them to fetchResult. fetchResult parses the POST response with AppInfoHandler3
 * into a TextHolder2.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AppInfoApi2 extends ApiBase {

	/**
	 * A null item returns null without any request. The item's ext value is sent under the name
	 * url.
	 */
	public TextHolder2 queryAppInfo(AppListItem appItem) {
		if (appItem == null)
			return null;

		return queryAppInfo(
				new NameValuePair("appid", appItem.getAppId()),
				new NameValuePair("appversionid",
						appItem.getAppVersionId()),
				new NameValuePair("appname", appItem.getAppName()),
				new NameValuePair("url", appItem.getExt()),
				new NameValuePair("rsrc", appItem.getRsrc()));
	}

	protected TextHolder2 queryAppInfo(NameValuePair... params) {
		return fetchResult(ApiUrls.sendUrlApiUrl, params);
	}

	/**
	 * Always returns a holder, never null. On any failure the stack trace is printed and the
	 * holder comes back with whatever text was set before the error, possibly none.
	 */
	protected TextHolder2 fetchResult(String url, NameValuePair... params) {
		TextHolder2 result = new TextHolder2();
		InputStream is = null;
		try {
			is = fetch(url, HttpMethod.POST, params);
			AppInfoHandler3 handler = new AppInfoHandler3(this, result);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
				// feature not supported by this parser implementation
			}
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, handler);
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			// is stays null if fetch throws, so the stream is closed only when it was opened; a
			// failure while closing is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

}
