package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** Reads the text messages a client sends, in SmsSerializer's XML or JSON form. */
public class SmsLoader {
	public List load(InputStream input, boolean xml) {
		final List list = new ArrayList();
		try {
			if (xml) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.newSAXParser().parse(input, new DefaultHandler() {
					@Override
					public void startElement(String uri, String localName, String qName, Attributes a) {
						if (qName.equals("sms")) {
							list.add(item(a.getValue("id"), a.getValue("address"), a.getValue("body"),
									a.getValue("date"), a.getValue("type"), a.getValue("read")));
						}
					}
				});
			} else {
				JSONArray array = new JSONArray(StringUtils.readString(input));
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					list.add(item(o.optString("id"), o.optString("address"), o.optString("body"),
							o.optString("date"), o.optString("type"), o.optString("read")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list.clear();
		}
		return list;
	}

	private static SmsItem item(String id, String address, String body, String date, String type, String read) {
		SmsItem s = new SmsItem();
		s.id = StringUtils.parseInt(id, 0);
		s.address = address;
		s.body = body;
		s.date = StringUtils.parseLong(date, System.currentTimeMillis());
		s.type = StringUtils.parseInt(type, 1);
		s.read = StringUtils.parseInt(read, 0);
		return s;
	}
}
