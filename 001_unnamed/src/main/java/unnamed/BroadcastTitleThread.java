package unnamed;

import android.content.Intent;

class BroadcastTitleThread extends Thread {
	BroadcastTitleThread(BackStackChangeListener listener) {
		this.listener = listener;
	}

	public void run() {
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("change_back_state", 514);
		intent.putExtra("action_type", "change_title_tv");
		intent.putExtra("action_value", "我要分享");
		if (listener.fragment.getActivity() != null)
			listener.fragment.getActivity().sendBroadcast(intent);
	}
	
	final BackStackChangeListener listener;
}
