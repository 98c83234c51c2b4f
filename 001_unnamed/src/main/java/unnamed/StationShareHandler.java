/*
 * UI-thread receiver for the result of the SMS share. WifiShareRunnable posts 196610 when the
 * result code is success, 196611 when it is not, and 196612 when no result came back. Each of the
 * three codes dismisses loading and shows a toast. Only 196610 also pops the back stack, leaving
 * the screen. Messages are dropped once the fragment has no activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.StationShareFragment;

/**
 * 驿站分享消息处理器
 * 
 * 
 */
public class StationShareHandler extends Handler {

	final StationShareFragment fragment;

	public StationShareHandler(StationShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 196610:
			StationShareFragment.dismissLoadingOf(fragment);
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources().getString(
							R.string.tips_send_sms_success),
					Toast.LENGTH_SHORT).show();
			fragment.getFragmentManager().popBackStackImmediate();
			break;

		case 196611:
			StationShareFragment.dismissLoadingOf(fragment);
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources().getString(
							R.string.tips_send_sms_fail), Toast.LENGTH_SHORT)
					.show();
			break;

		case 196612:
			StationShareFragment.dismissLoadingOf(fragment);
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources()
							.getString(R.string.tips_network_null),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
