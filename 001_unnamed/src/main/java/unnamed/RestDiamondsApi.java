/*
 * Queries the server for two diamond counts and returns them as an int array of length two. The
 * common parameters are signed with an MD5 over the user, device and time fields, with no
 * request-specific value, and are sent with an empty query list. RestDiamondsHandler parses the
 * reply and supplies the array.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class RestDiamondsApi extends SignedApiBase {

	/**
	 * Never returns null. On success the handler's array is returned; on any exception a new array
	 * {0, 0} takes its place, so a failure reads the same as two zero counts.
	 */
	public int[] queryRestDiamonds() {
		int[] result = null;
		String url = RequestPathPrefs.getApp() + "/getrestdiamonds.jsp";
		try {
			Map publicParams = CommonParams.buildCommonParams();
			List headers = new ArrayList();
			Iterator keys = publicParams.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				if ("code".equals(key)) {
					// request signature: MD5 over the user and device fields plus the shared key
					String auid = (String) publicParams.get("auid");
					String aunm = (String) publicParams.get("aunm");
					String ab = (String) publicParams.get("ab");
					String imsi = (String) publicParams.get("imsi");
					String imei = (String) publicParams.get("imei");
					String time = (String) publicParams.get("time");
					StringBuffer sb = new StringBuffer();
					sb.append(auid).append(aunm).append(ab).append(imsi)
							.append(imei).append(time)
							.append("YOUR_SIGN_KEY");
					headers.add(new NameValuePair(key, Md5Util.md5(sb
							.toString())));
				} else if ("signtype".equals(key)) {
					headers.add(new NameValuePair(key, "MD5"));
				} else {
					headers.add(new NameValuePair(key, publicParams
							.get(key), false));
				}
			}

			// No query parameters are sent; the empty list still goes to fetchWithHeaderLists
			// together with the signed pairs.
			List queryParams = new ArrayList();
			InputStream is = fetchWithHeaderLists(url,
					HttpMethod.GET, headers, queryParams);
			try {
			
			// Parsing and reading the result sit inside this try, so the stream is closed in
			// finally whether or not parsing succeeds.
			RestDiamondsHandler handler = new RestDiamondsHandler(this);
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
			result = handler.getDiamonds();
			} finally {
				is.close();
			}
		} catch (Exception e) {
			result = new int[2];
		}
		return result;
	}
	
}
