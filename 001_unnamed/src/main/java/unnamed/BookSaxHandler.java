/*
 * Collects one MediaInfo per book element for BookParser: the start tag creates the entry and
 * fills it, and the end tag appends it to the list that getItems returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Maps book attributes onto MediaInfo: id_action to the action, filepath to the path and
 * originalfilepath to the original path.
 */
class BookSaxHandler extends DefaultHandler {
	
	final BookParser parser;
	
	private List<MediaInfo> books;
	private MediaInfo book;
	
	BookSaxHandler(BookParser parser) {
		super();
		
		this.parser = parser;
		books = new ArrayList<MediaInfo>();
	}

	public List<MediaInfo> getItems() {
		return books;
	}

	@Override
	public void endElement(String uri, String localName, String qName)	throws SAXException {
		
		if (localName.equals("book")) {
			// Adds the entry built by the matching start tag; a nested book element would replace
			// the field before the outer end tag.
			books.add(book);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

			// Blank or missing attributes are skipped, leaving that setter uncalled. A non-numeric
			// id_action throws from parseInt and ends the parse.
			if (localName.equals("book")) { 
				book = new MediaInfo();
				
				String action = attributes.getValue("id_action");
				String path = attributes.getValue("filepath");
				String originalPath = attributes.getValue("originalfilepath");

				if (action != null && !action.trim().equals("")) {
					book.setAction(Integer.parseInt(action));
				}
					
				if (path != null && !path.trim().equals("")) {
					book.setPath(path);
				}
				
				if (originalPath != null && !originalPath.trim().equals("")) {
					book.setOriginalPath(originalPath);
				}
			}		
	}

}
