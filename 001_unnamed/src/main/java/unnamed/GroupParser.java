/*
 * Parses a group XML stream with SAX into StatusInfo entries, one per group element, through
 * GroupSaxHandler. The entries carry the fields that ContactsUpdater.renameGroup reads. On failure
 * it prints the trace and returns the entries finished so far.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class GroupParser {
	
	public List<StatusInfo> parseGroups(InputStream input) {
		
		GroupSaxHandler sxh = new GroupSaxHandler(this);
		
		List<StatusInfo> groups = null;
		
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
			
			groups = sxh.getGroups();

		} catch (Exception ex) {
			
			ex.printStackTrace();
			
			groups = sxh.getGroups();
		}
		
		return groups;
	}

}
