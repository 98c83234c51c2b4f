/*
 * Fetches keyword suggestions after a half-second delay and posts them as message 4378, with the
 * keyword appended last so the handler can match them to the current input.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.List;

public class DelayedSuggestionThread extends Thread {
	final SearchFragment fragment;
	private final int sequence;
	private final String keyword;
	public DelayedSuggestionThread(SearchFragment fragment,int sequence,String keyword) {
		this.fragment = fragment;
		this.sequence = sequence;
		this.keyword = keyword;
	}
	public void run() {
		super.run();
		try {
			// Each keystroke raises the fragment's total count, so a newer request started within
			// these 500 ms makes this thread's sequence stale.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// only the latest request is served, and only while the input still has focus
		if (fragment.getTotalCount() == sequence) {
			if(!fragment.keyEdit.hasFocus()){
				return;
			}
			SpreadResult2 spreadResult = new KeywordSearchRequest().searchKeyword(keyword);
			List<String> data = spreadResult.getData();
			data.add(keyword);
			if ("000000".equals(spreadResult.getResultCode()) && data != null && data.size()>0) {
				fragment.getHandler().obtainMessage(4378, data).sendToTarget();
			}
		}
	}
}
