/*
 * SAX callbacks that build one ImageItem per image element. startElement creates the item and
 * copies its attributes, and endElement appends it to the list that ImageParser reads through
 * getImages.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ImageSaxHandler extends DefaultHandler {
	
	final ImageParser parser;
	
	private List<ImageItem> images;
	private ImageItem image;
	
	ImageSaxHandler(ImageParser parser) {
		super();
		
		this.parser = parser;
		images = new ArrayList<ImageItem>();
	}

	public List<ImageItem> getImages() {
		return images;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		if (localName.equals("image")) {
			// Appends the item from the matching start tag, so an image still unclosed at a
			// failure is not included.
			images.add(image);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
			if (localName.equals("image")) { 
				image = new ImageItem();
				
				String action = attributes.getValue("id_action");
				String id = attributes.getValue("id_image");
				String path = attributes.getValue("filepath");
				String displayName = attributes.getValue("displayname");
				
				String title = attributes.getValue("title");
									
				// Each attribute is applied only when present and non-blank. The two id attributes
				// are parsed as int, and a non-numeric value throws out of the parse.
				if (action != null && !action.trim().equals("")) {
					image.setAction(Integer.parseInt(action));
				}
					
				if (id != null && !id.trim().equals("")) {
					image.setId(Integer.parseInt(id));
				}
					
				if (path != null && !path.trim().equals("")) {
					image.setPath(path);
				}
				
				if (displayName != null && !displayName.trim().equals("")) {
					image.setDisplayName(displayName);
				}
				
				if (title != null && !title.trim().equals("")) {
					image.setTitle(title);
				}
			}		
	}

}
