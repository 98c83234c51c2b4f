package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class WzRecApi extends SignedApiBase {

	public TitledItemsHolder queryWzRec() {
		TitledItemsHolder result = null;
		String url = RequestPathPrefs.getApp() + "/getwzrec.jsp";
		try {
			TitledItemsHolder localCommListResult = new TitledItemsHolder();
			Map publicParams = CommonParams.buildCommonParams();
			List params = new ArrayList();
			Iterator localIterator = publicParams.keySet().iterator();
			while (localIterator.hasNext()) {
				String key = (String) localIterator.next();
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
					params.add(new NameValuePair(key, Md5Util.md5(sb
							.toString())));
				} else if ("signtype".equals(key)) {
					params.add(new NameValuePair(key, "MD5"));
				} else {
					params.add(new NameValuePair(key, publicParams
							.get(key), false));
				}
			}

			List localCommNameValuePairList2 = new ArrayList();
			InputStream localInputStream = fetchWithHeaderLists(url,
					HttpMethod.GET, params, localCommNameValuePairList2);
			WzRecHandler AdvItemsHandler = new WzRecHandler(this,
					localCommListResult);
			SAXParserFactory localSAXParserFactory = SAXParserFactory
					.newInstance();
			localSAXParserFactory.setNamespaceAware(true);
			localSAXParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			localSAXParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				localSAXParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception ignored) {
				// feature not supported by this parser implementation
			}
			SAXParser localSAXParser = localSAXParserFactory.newSAXParser();
			try {
				localSAXParser.parse(localInputStream, AdvItemsHandler);
			} finally {
				localInputStream.close();
			}
			result = localCommListResult;
			return result;
		} catch (Exception localException) {
			return result;
		}
	}
	
}
