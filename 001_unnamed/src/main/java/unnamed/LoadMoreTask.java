/*
 * Fetches the page given by the fragment's page number for the text now in the search box. It
 * posts the items as 4375, or 4376 when no response or name comes back or the name does not parse
 * to SUCCESS.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.fragment.SearchFragment;

public class LoadMoreTask implements Runnable {
	final SearchFragment fragment;
	public LoadMoreTask(SearchFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		TopicList topicList = new AppsByKeysApi().fetchAppsByKeys(fragment.keyEdit.getText().toString(), fragment.getPageNumber());
		if (topicList == null || topicList.getName() == null) {
			fragment.getHandler().sendEmptyMessage(4376);
			return;
		}
		ResultCode resultCode = AppXmlParser.parseResultCode(topicList.getName());
		if(resultCode != null && resultCode == ResultCode.SUCCESS){
			Message msg =  new Message();
			msg.obj = topicList.getItems();
			msg.what = 4375;
			fragment.getHandler().sendMessage(msg);
		}else{
			fragment.getHandler().sendEmptyMessage(4376);
		}	
	}
}
