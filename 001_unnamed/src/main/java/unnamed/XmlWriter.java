package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

/** Writes the daemon's XML answers: a root element holding elements with attributes. */
public class XmlWriter {
	private final StringWriter out = new StringWriter();
	private final XmlSerializer xml = Xml.newSerializer();
	private final String root;

	public XmlWriter(String root) {
		this.root = root;
		try {
			xml.setOutput(out);
			xml.startDocument("UTF-8", null);
			xml.startTag(null, root);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public XmlWriter start(String tag) {
		try {
			xml.startTag(null, tag);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public XmlWriter attr(String name, Object value) {
		try {
			xml.attribute(null, name, value == null ? "" : String.valueOf(value));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	public XmlWriter end(String tag) {
		try {
			xml.endTag(null, tag);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return this;
	}

	/** Closes the root and gives the document. */
	public String finish() {
		try {
			xml.endTag(null, root);
			xml.endDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	/** Rows as root/tag elements with one attribute per key, or as a JSON array of objects. */
	public static String rows(String root, String tag, List<Map<String, Object>> rows, boolean asXml) {
		if (asXml) {
			XmlWriter w = new XmlWriter(root);
			for (Map<String, Object> row : rows) {
				w.start(tag);
				for (Map.Entry<String, Object> e : row.entrySet()) {
					w.attr(e.getKey(), e.getValue());
				}
				w.end(tag);
			}
			return w.finish();
		}
		JSONArray array = new JSONArray();
		for (Map<String, Object> row : rows) {
			array.put(new JSONObject(row));
		}
		return array.toString();
	}

	/** A count as <root count="n"/> or {"count":n}. */
	public static String count(String root, int count, boolean asXml) {
		if (asXml) {
			return new XmlWriter(root).attr("count", count).finish();
		}
		return "{\"count\":" + count + "}";
	}
}
