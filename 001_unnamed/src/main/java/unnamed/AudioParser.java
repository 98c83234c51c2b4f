/*
 * Parses an XML stream with SAX into audio items: AudioSaxHandler builds one item per audio
 * element, and this method returns whatever the handler collected. The stream is closed on both
 * the success and the failure path.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AudioParser {
	
	public List<AudioItem> parseAudio(InputStream input) {
		
		AudioSaxHandler sxh = new AudioSaxHandler(this);
		
		List<AudioItem> items = null;
		
		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match on localName, which SAX fills in only when the parser is
			// namespace-aware.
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
			
			try {
				input.close();
			} catch (Exception closeEx) {
			}
			
			// After a failure the list still holds every audio element whose end tag was reached,
			// so a stream that breaks after two complete elements yields those two.
			items = sxh.getItems();
		}
		
		return items;
	}

}
