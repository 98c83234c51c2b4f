package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.SharePkgsFragment;

public class BroadcastShareTitleThread extends Thread {
	public BroadcastShareTitleThread(SharePkgsFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("change_back_state", 514);
		intent.putExtra("action_type", "change_title_tv"); 
		intent.putExtra("action_value", "我要分享");
		if(this.fragment.getActivity() != null)
			this.fragment.getActivity().sendBroadcast(intent);
	}
	
	final SharePkgsFragment fragment;
}
