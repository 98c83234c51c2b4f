/*
 * Posts an mt value to the send server's sendWo.jsp and parses the reply into a TripleInfo.
 * sendSms wraps the value as a single pair. fetchResult issues the POST and drives SmsSendHandler,
 * which fills the three slots as parsing proceeds.
 */
package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SmsSendApi extends ApiBase {

	public TripleInfo sendSms(String mt) {
		return sendSms(new NameValuePair("mt", mt));
	}
	
	protected TripleInfo sendSms(NameValuePair... params) {
		return fetchResult(RequestPathPrefs.getSend() + "/sendWo.jsp", params);
	}
	
	/**
	 * Returns null on any failure, including one raised while closing the stream, after logging
	 * it; on success the filled TripleInfo is returned.
	 */
	protected TripleInfo fetchResult(String url,
			NameValuePair... params) {
		TripleInfo result = new TripleInfo();
		try {
			InputStream is = fetch(url, HttpMethod.POST, params);
			try {
				SmsSendHandler handler = new SmsSendHandler(this, result);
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
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (Exception e) {
			log.error(e);
			result = null;
		}
		return result;
	}

}
