package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** Reads <video id_action id_video filepath displayname title/> edits; never returns null. */
public class VideoXmlParser {
	public List parseVideos(InputStream input) {
		final List videos = new ArrayList();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.newSAXParser().parse(input, new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes a) {
					if (qName.equals("video")) {
						VideoItem v = new VideoItem();
						v.setAction(StringUtils.parseInt(a.getValue("id_action"), 0));
						v.setId(StringUtils.parseInt(a.getValue("id_video"), 0));
						v.setPath(a.getValue("filepath"));
						v.setDisplayName(a.getValue("displayname"));
						v.setTitle(a.getValue("title"));
						videos.add(v);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videos;
	}
}
