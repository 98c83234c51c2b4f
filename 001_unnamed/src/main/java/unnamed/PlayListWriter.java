package unnamed;

import java.util.List;

/** Playlists in PlaylistParser's form: <playlists><playlist id_playlist name><member id_method id_audio/>... */
public class PlayListWriter {
	public static String playlistsToXml(List playlists) {
		XmlWriter w = new XmlWriter("playlists");
		for (Object o : playlists) {
			Playlist p = (Playlist) o;
			w.start("playlist").attr("id_playlist", p.getId()).attr("name", p.getName());
			if (p.getMembers() != null) {
				for (Object m : p.getMembers()) {
					PlaylistMember member = (PlaylistMember) m;
					w.start("member").attr("id_method", member.getId()).attr("id_audio", member.getAudioId()).end("member");
				}
			}
			w.end("playlist");
		}
		return w.finish();
	}
}
