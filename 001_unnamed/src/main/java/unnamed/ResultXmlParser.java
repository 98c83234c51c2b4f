package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/** The server's reply to an upload, <result resultcode="000000" desc=".."/>. */
public class ResultXmlParser extends DefaultHandler {
	private String resultCode;

	public ResultXmlParser(InputStream reply) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.newSAXParser().parse(reply, this);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("result")) {
			resultCode = attributes.getValue("resultcode");
		}
	}

	public String getResultCode() {
		return resultCode;
	}
}
