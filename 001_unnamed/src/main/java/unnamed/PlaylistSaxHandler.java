/*
 * SAX callbacks that build Playlist objects. A playlist start tag creates one from its attributes,
 * each member start tag adds a PlaylistMember to it, and the playlist end tag appends it to the
 * list that getPlaylists returns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PlaylistSaxHandler extends DefaultHandler {

	final PlaylistParser parser;
	
	private List<Playlist> playlists;
	/**
	 * Playlist opened by the latest playlist start tag. Member elements attach to it, so they must
	 * follow a playlist start tag.
	 */
	private Playlist playlist;
	
	PlaylistSaxHandler(PlaylistParser parser) {
		super();
		
		this.parser = parser;
		playlists = new ArrayList<Playlist>();
	}

	public List<Playlist> getPlaylists() {
		return playlists;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		if (localName.equals("playlist")) {
			playlists.add(playlist);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
			if (localName.equals("playlist")) { 
				playlist = new Playlist();
				
				String action = attributes.getValue("id_action");
				String id = attributes.getValue("id_playlist");
				String name = attributes.getValue("name");
									
				// Attributes are applied only when present and non-blank. Non-numeric ids throw
				// from parseInt and end the parse.
				if (action != null && !action.trim().equals("")) {
					playlist.setAction(Integer.parseInt(action));
				}
					
				if (id != null && !id.trim().equals("")) {
					playlist.setId(Integer.parseInt(id));
				}
					
				if (name != null && !name.trim().equals("")) {
					playlist.setName(name);
				}
			
			} else if (localName.equals("member")) {
				
				String action = attributes.getValue("id_action");
				// The member's own id comes from the id_method attribute and is stored with setId.
				// id_audio, the same attribute name AudioSaxHandler reads for each audio, goes to
				// setAudioId.
				String id = attributes.getValue("id_method");
				String audio = attributes.getValue("id_audio");
									
				PlaylistMember member = new PlaylistMember();
				
				if (action != null && !action.trim().equals("")) {
					member.setAction(Integer.parseInt(action));
				}
					
				if (id != null && !id.trim().equals("")) {
					member.setId(Integer.parseInt(id));
				}
					
				if (audio != null && !audio.trim().equals("")) {
					member.setAudioId(Integer.parseInt(audio));
				}
				
				// Members are added in document order. A member tag placed after a playlist has
				// closed still goes into the playlist opened last.
				playlist.getMembers().add(member);
			}
	}

}
