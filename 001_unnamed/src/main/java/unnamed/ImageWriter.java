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
			ImageItem image = (ImageItem) o;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id_image", image.getId());
			row.put("filepath", image.getPath());
			row.put("displayname", image.getDisplayName());
			row.put("title", image.getTitle());
			row.put("size", image.getSize());
			row.put("mimetype", image.getMimeType());
			row.put("dateadded", image.getDateAdded());
			row.put("thumbnail", image.getThumbnail());
			rows.add(row);
		}
		return XmlWriter.rows("images", "image", rows, true);
	}
}
