package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

public class BroadcastManageTitleThread extends Thread {
	public BroadcastManageTitleThread(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		if (this.fragment.getChildFragmentManager().getBackStackEntryCount() != 0)
			return;
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("change_back_state", 513);
		intent.putExtra("action_type", "change_title_tv");
		if (this.fragment.getActivity() != null)
			intent.putExtra("action_value",
					this.fragment.getActivity().getString(R.string.main_manage));

		if (this.fragment.getActivity() == null) {
			return;
		}
		this.fragment.getActivity().sendBroadcast(intent);
	}
	
	final ShoppingCartFragment fragment;
}
