package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/** The new-user tasks and their state ({@code <item optype earnconditions score earnconditionsdesc status apppackage/>}). */
public class TiRotasksApi extends TaskApiBase {

	public List<WoprofitTaskItem> fetchTiRotasks() {
		TaskReply reply = query(ApiUrls.tiRotasksUrl, new ArrayList());
		return reply == null ? null : reply.items;
	}

	@Override
	protected Object readItem(Attributes attributes) {
		WoprofitTaskItem item = new WoprofitTaskItem();
		AppXmlParser.readTaskRecord(item, attributes);
		return item;
	}
}
