/*
 * Fetches a list of advertised app items from the app server and parses the XML reply into a
 * TitledItemsHolder. queryAdvApps turns the common parameters from CommonParams into one list of
 * name-value pairs. In that list the "code" entry is replaced by an MD5 signature and "signtype"
 * by "MD5". It sends count and advType as a second list through fetchWithHeaderLists. While SAX
 * parses the response, an AdvAppsHandler fills the holder's title and item list. Any exception
 * yields null instead of a partly filled holder.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AdvAppsApi extends SignedApiBase {

	/**
	 * The holder is assigned to result only after parsing completes, so a failure in building
	 * parameters, the request or parsing returns null.
	 */
	public TitledItemsHolder queryAdvApps(int count, int advType) {
		TitledItemsHolder result = null;
		String url = RequestPathPrefs.getApp() + "/getadvapps.jsp";
		try {
			TitledItemsHolder localCommListResult = new TitledItemsHolder();
			Map publicParams = CommonParams.buildCommonParams();
			List params = new ArrayList();
			Iterator keys = publicParams.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// Here the signed input places advType between imei and time, so the digest
				// changes with the requested type as well as with the user, device and time
				// fields.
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
							.append(imei).append(advType).append(time)
							.append("YOUR_SIGN_KEY");
					params.add(new NameValuePair(key, Md5Util.md5(sb
							.toString())));
				} else if ("signtype".equals(key)) {
					params.add(new NameValuePair(key, "MD5"));
				} else {
					// Every other common parameter is copied into the list as it is.
					params.add(new NameValuePair(key, publicParams
							.get(key), false));
				}
			}

			List queryParams = new ArrayList();
			queryParams.add(new NameValuePair("count", Integer
					.valueOf(count)));
			queryParams.add(new NameValuePair("advtype",
					Integer.valueOf(advType)));
			InputStream in = fetchWithHeaderLists(url,
					HttpMethod.GET, params, queryParams);
			AdvAppsHandler handler = new AdvAppsHandler(this,
					localCommListResult);
			SAXParserFactory factory = SAXParserFactory
					.newInstance();
			factory.setNamespaceAware(true);
			// Turning off external general and parameter entities keeps the parser from resolving
			// entity references to outside resources while it reads the reply.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This Apache parser feature may not exist in every SAX implementation, so a failure
			// to set it is ignored rather than aborting the request.
			try {
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
				// feature not supported by this parser implementation
			}
			try {
				SAXParser parser = factory.newSAXParser();
				parser.parse(in, handler);
			} finally {
				in.close();
			}
			result = localCommListResult;
			return result;
		} catch (Exception localException) {
			return result;
		}
	}
	
}
