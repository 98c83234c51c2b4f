package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * The daily sign-in days ({@code <item tasktype earnconditions score earnconditionsdesc status/>})
 * and in {@code <count>} how often the user signed in today.
 */
public class SignProgressApi extends TaskApiBase {

	public CountedList fetchSignProgress() {
		TaskReply reply = query(ApiUrls.signProgressUrl, new ArrayList());
		if (reply == null)
			return null;
		CountedList list = new CountedList();
		list.setItems(reply.items);
		list.setCount(reply.count);
		return list;
	}

	@Override
	protected Object readItem(Attributes attributes) {
		TaskProgress progress = new TaskProgress();
		AppXmlParser.readTaskInfo(progress, attributes);
		return progress;
	}
}
