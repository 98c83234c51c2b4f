package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telnolia.and.quametor.fragment.SearchFragment;

/**
 * Reacts only to the downchange action. brtype 30 reloads, 40 toasts and refreshes, and 20 updates
 * one version's progress. A missing brtype reads as 1 and does nothing.
 */
public class DownloadChangeReceiver extends BroadcastReceiver {
	final SearchFragment fragment;
	 private DownloadChangeReceiver(SearchFragment fragment){
		this.fragment = fragment;
	}
	public DownloadChangeReceiver(SearchFragment fragment, DownloadChangeReceiver receiver){
		this(fragment);
	}
	@Override
	public void onReceive(Context cxt, Intent intent) {
		boolean isDownChange = false;
		String actionString = intent.getAction();
		isDownChange = actionString.equals("com.telnolia.and.quametor.action.downchange");
		// Any exception while updating the fragment is swallowed, so the broadcast is just
		// ignored.
		try {
			if (isDownChange) {
				if (intent.getIntExtra("brtype", 1) == 30) {
					fragment.reloadData();
				} else if (intent.getIntExtra("brtype", 1) == 40) {
					String appname = intent.getStringExtra("appname");
					
					String erroinfo = intent.getStringExtra("erroinfo");
					// String concatenation shows a missing extra as "null".
					Toast.makeText(fragment.getActivity(), appname + erroinfo, Toast.LENGTH_SHORT).show();
					fragment.refreshList();
				} else if (intent.getIntExtra("brtype", 1) == 20) {
					String id =  intent.getStringExtra("appversionid");
					int proint = 0;
					// A missing progress reads as 0.
					proint = intent.getIntExtra("progress", 0);
					fragment.updateHotProgress(id, proint);
				}
			}
		} catch (Exception ex) {
		}
	}
}
