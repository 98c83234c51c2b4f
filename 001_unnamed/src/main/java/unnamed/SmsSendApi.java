package unnamed;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SmsSendApi extends ApiBase {

	public SmsResult sendSms(String mt) {
		return sendSms(new NameValuePair("mt", mt));
	}
	
	protected SmsResult sendSms(NameValuePair... params) {
		return fetchResult(RequestPathPrefs.getSend() + "/sendWo.jsp", params);
	}
	
	protected SmsResult fetchResult(String url,
			NameValuePair... params) {
		SmsResult result = new SmsResult();
		try {
			InputStream is = fetch(url, HttpMethod.POST, params);
			SmsSendHandler handler = new SmsSendHandler(this, result);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(is, handler);
			is.close();
		} catch (Exception e) {
			log.error(e);
		}
		return result;
	}

}
