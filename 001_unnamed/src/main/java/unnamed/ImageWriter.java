package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Images in ImageParser's form: <images><image id_image filepath displayname title .../></images>. */
public class ImageWriter {
	public static String imagesToXml(List images) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Object o : images) {
			ImageItem i = (ImageItem) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id_image", i.getId());
			row.put("filepath", i.getPath());
			row.put("displayname", i.getDisplayName());
			row.put("title", i.getTitle());
			row.put("size", i.getSize());
			row.put("mimetype", i.getMimeType());
			row.put("dateadded", i.getDateAdded());
			row.put("thumbnail", i.getThumbnail());
			rows.add(row);
		}
		return XmlWriter.rows("images", "image", rows, true);
	}
}
