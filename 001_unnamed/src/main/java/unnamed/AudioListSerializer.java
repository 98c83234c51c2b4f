package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Audio files in AudioParser's form: <audios><audio id_audio filepath displayname title .../></audios>. */
public class AudioListSerializer {
	public static String toXml(List audio) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : audio) {
			AudioItem a = (AudioItem) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id_audio", a.getId());
			row.put("filepath", a.getPath());
			row.put("displayname", a.getDisplayName());
			row.put("title", a.getTitle());
			row.put("size", a.getSize());
			row.put("duration", a.getDuration());
			row.put("mimetype", a.getMimeType());
			row.put("isringtone", a.getIsRingtone());
			row.put("isalarm", a.getIsAlarm());
			row.put("isnotification", a.getIsNotification());
			row.put("ismusic", a.getIsMusic());
			row.put("album", a.getAlbum());
			row.put("artist", a.getArtist());
			rows.add(row);
		}
		return XmlWriter.rows("audios", "audio", rows, true);
	}

	public static String stringify(List audio) {
		return toXml(audio);
	}
}
