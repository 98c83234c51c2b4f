package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Videos in VideoXmlParser's form: <videos><video id_video filepath displayname title .../></videos>. */
public class VideoSerializer {
	public static String buildVideoXml(List videos) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : videos) {
			VideoItem v = (VideoItem) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id_video", v.getId());
			row.put("filepath", v.getPath());
			row.put("displayname", v.getDisplayName());
			row.put("title", v.getTitle());
			row.put("size", v.getSize());
			row.put("duration", v.getDuration());
			row.put("mimetype", v.getMimeType());
			row.put("album", v.getAlbum());
			rows.add(row);
		}
		return XmlWriter.rows("videos", "video", rows, true);
	}
}
