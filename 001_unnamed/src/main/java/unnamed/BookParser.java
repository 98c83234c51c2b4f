/*
 * Parses an XML stream with SAX into MediaInfo entries, one per book element, through
 * BookSaxHandler. On a setup or parse failure it prints the stack trace and returns the entries
 * completed so far rather than null.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BookParser {

	public List<MediaInfo> parseBooks(InputStream input) {
		
		BookSaxHandler sxh = new BookSaxHandler(this);
		
		List<MediaInfo> items = null;
		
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

			SAXParser saxParser = factory.newSAXParser();

	        saxParser.parse(input, sxh);
	        
			input.close();
			
			items = sxh.getItems();

		} catch (Exception ex) {
			
			ex.printStackTrace();
			
			items = sxh.getItems();
		}
		
		return items;
	}

}
