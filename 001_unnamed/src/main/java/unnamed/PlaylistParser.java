/*
 * Parses a playlist XML stream with SAX into Playlist objects, each with its member entries
 * attached, through PlaylistSaxHandler. The stream is closed on both paths, and after a failure
 * the playlists closed before it are returned.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PlaylistParser {
	
	public List<Playlist> parsePlaylists(InputStream input) {

		PlaylistSaxHandler sxh = new PlaylistSaxHandler(this);
		
		List<Playlist> items = null;
		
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
			
			items = sxh.getPlaylists();

		} catch (Exception ex) {
			
			ex.printStackTrace();
			
			try {
				input.close();
			} catch (Exception closeEx) {
				closeEx.printStackTrace();
			}
			
			// A playlist whose end tag was not reached is dropped, even though its members were
			// already attached to it.
			items = sxh.getPlaylists();
		}
		
		return items;
	}
}
