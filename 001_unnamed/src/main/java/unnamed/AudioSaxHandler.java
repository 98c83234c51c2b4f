/*
 * SAX callbacks that turn each audio element into an AudioItem. startElement creates the item and
 * copies its attributes, and endElement appends it to the list that AudioParser reads back through
 * getItems. Only one item is in progress at a time, and it is held in a field between the two
 * callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class AudioSaxHandler extends DefaultHandler {
	
	final AudioParser parser;
	
	/**
	 * Filled in document order; getItems returns this same list object.
	 */
	private List<AudioItem> items;
	/**
	 * Item started by the latest audio start tag; endElement appends this object.
	 */
	private AudioItem audio;
	
	AudioSaxHandler(AudioParser parser) {
		super();
		
		this.parser = parser;
		items = new ArrayList<AudioItem>();
	}

	public List<AudioItem> getItems() {
		return items;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		// Appends on the close tag, so an audio element still open when parsing fails is never
		// added.
		if (localName.equals("audio")) {
			items.add(audio);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
			// Each attribute is applied only when it is present and not blank, so a missing or
			// whitespace-only attribute leaves that setter uncalled. Numeric attributes go through
			// Integer.parseInt, whose NumberFormatException ends the parse and lands in
			// AudioParser's catch.
			if (localName.equals("audio")) { 
				audio = new AudioItem();
				
				String action = attributes.getValue("id_action");
				String id = attributes.getValue("id_audio");
				String path = attributes.getValue("filepath");
				String displayName = attributes.getValue("displayname");
				
				String title = attributes.getValue("title");
				
				String isRingtone = attributes.getValue("isringtone");
				String isAlarm = attributes.getValue("isalarm");
				String isNotification = attributes.getValue("isnotification");
				
				String album = attributes.getValue("album");
				String artist = attributes.getValue("artist");
				
				if (action != null && !action.trim().equals("")) {
					audio.setAction(Integer.parseInt(action));
				}
				
				if (id != null && !id.trim().equals("")) {
					audio.setId(Integer.parseInt(id));
				}
					
				if (path != null && !path.trim().equals("")) {
					audio.setPath(path);
				}
				
				if (displayName != null && !displayName.trim().equals("")) {
					audio.setDisplayName(displayName);
				}
				
				if (title != null && !title.trim().equals("")) {
					audio.setTitle(title);
				}
				
				if (isRingtone != null && !isRingtone.trim().equals("")) {
					audio.setIsRingtone(Integer.parseInt(isRingtone));
				}
				
				if (isAlarm != null && !isAlarm.trim().equals("")) {
					audio.setIsAlarm(Integer.parseInt(isAlarm));
				}
				
				if (isNotification != null && !isNotification.trim().equals("")) {
					audio.setIsNotification(Integer.parseInt(isNotification));
				}
				
				if (album != null && !album.trim().equals("")) {
					audio.setAlbum(album);
				}
				
				if (artist != null && !artist.trim().equals("")) {
					audio.setArtist(artist);
				}
			}		
	}

}
