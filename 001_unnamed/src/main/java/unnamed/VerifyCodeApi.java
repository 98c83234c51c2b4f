/*
 * Posts a verification code and a ct value to the send server's verifyCode.jsp and reads the reply
 * into a DownloadEntry through VerifyCodeHandler. A parse or parser-configuration failure prints
 * the stack trace and returns null.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class VerifyCodeApi extends ApiBase {

	public DownloadEntry verifyCode(String vcode, String ct) {

		return requestVerify(new NameValuePair[] {
				new NameValuePair("vcode", vcode), new NameValuePair("ct", ct) });

	}

	protected DownloadEntry requestVerify(NameValuePair... params) {
		return fetchResult(ApiUrls.sendUrl + "/verifyCode.jsp",
				params);
	}

	protected DownloadEntry fetchResult(String url,
			NameValuePair... params) {
		
		DownloadEntry result = new DownloadEntry();
		
		// fetch sits outside the try, so anything it throws passes to the caller instead of
		// becoming null.
		InputStream is = fetch(url, HttpMethod.POST, params);
		
		VerifyCodeHandler handler = new VerifyCodeHandler(this, result);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
				// feature not supported by this parser implementation
			}
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, handler);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return result;
	}
	
	
}
