package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The task requests (sign-in progress, task submit, new-user tasks, an app's task steps): a GET
 * under the apps path with the common parameters as signed headers, as WzRecApi sends them, and
 * an XML reply of {@code <resultcode>}, {@code <resultdesc>}, {@code <count>} and {@code <item>}s.
 */
abstract class TaskApiBase extends HttpHelper {

	/** Fetches the reply and hands each item's attributes to the handler; null on any failure. */
	protected TaskReply query(String url, List params) {
		try {
			InputStream in = fetchWithHeaderLists(url, HttpMethod.GET, signedHeaders(), params);
			TaskReply reply = new TaskReply();
			try {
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
			parser.parse(in, reply);
			} finally {
				in.close();
			}
			return reply;
		} catch (Exception e) {
			return null;
		}
	}

	/** Turns one {@code <item>} into the list's element. */
	protected abstract Object readItem(Attributes attributes);

	private List signedHeaders() {
		Map publicParams = CommonParams.buildCommonParams();
		List headers = new ArrayList();
		Iterator iterator = publicParams.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if ("code".equals(key)) {
				StringBuffer sb = new StringBuffer();
				sb.append(publicParams.get("auid")).append(publicParams.get("aunm")).append(publicParams.get("ab"))
						.append(publicParams.get("imsi")).append(publicParams.get("imei")).append(publicParams.get("time"))
						.append("YOUR_SIGN_KEY");
				headers.add(new RequestParam(key, Md5Util.md5(sb.toString())));
			} else if ("signtype".equals(key)) {
				headers.add(new RequestParam(key, "MD5"));
			} else {
				headers.add(new RequestParam(key, publicParams.get(key), false));
			}
		}
		return headers;
	}

	class TaskReply extends DefaultHandler {
		final BaseResult result = new BaseResult();
		final List items = new ArrayList();
		int count;
		private StringBuilder text;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			text = new StringBuilder();
			if ("item".equals(localName)) {
				items.add(readItem(attributes));
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (text != null)
				text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String value = text == null ? "" : text.toString().trim();
			if ("resultcode".equals(localName)) {
				result.setResultCode(value);
			} else if ("resultdesc".equals(localName)) {
				result.setResultDesc(value);
			} else if ("count".equals(localName)) {
				count = ConfigUtils.parseIntOrDefault(value, 0);
			}
			text = null;
		}
	}
}
