/*
 * Runs a fresh search. It resets the fragment's page number to 1, records the keyword through
 * AppDao and fetches the first page. It posts 4370 with the items, 4372 when no response or name
 * comes back, or 4371 when the name does not parse to SUCCESS.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.fragment.SearchFragment;

public class SearchTask implements Runnable {
	final SearchFragment fragment;
	private final String keyword;

	public SearchTask(SearchFragment fragment, String keyword) {
		this.fragment = fragment;
		this.keyword = keyword;
	}

	public void run() {
		fragment.setPageNumber(1);
		AppDao.recordSearch(keyword);
		TopicList topicList = new AppsByKeysApi().fetchAppsByKeys(keyword, fragment.getPageNumber());
		if (topicList == null || topicList.getName() == null) {
			fragment.getHandler().sendEmptyMessage(4372);
			return;
		}
		ResultCode parseResultCode = AppXmlParser.parseResultCode(topicList.getName());
		if(parseResultCode != null && parseResultCode == ResultCode.SUCCESS){
			Message msg =  new Message();
			msg.obj = topicList.getItems();
			msg.what = 4370;
			fragment.getHandler().sendMessage(msg);
		}else{
			fragment.getHandler().sendEmptyMessage(4371);
		}
	}
}
