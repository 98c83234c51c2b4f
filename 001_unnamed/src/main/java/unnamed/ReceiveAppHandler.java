package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;

public class ReceiveAppHandler extends Handler {
	final ReceiveAppFragment fragment;

	public ReceiveAppHandler(ReceiveAppFragment receiveAppFragment) {
		this.fragment = receiveAppFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages are ignored once the fragment has no activity.
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 24577:
			if (ReceiveAppFragment.getAdapter(fragment) != null) {
				ReceiveAppFragment.getAdapter(fragment)
						.notifyDataSetChanged();
			}

			break;
		// Shows the failure text, then reports the error on a new thread so the handler's thread
		// is not held up.
		case 24578:
			if (ReceiveAppFragment.getEmptyView(fragment) != null) {
				ReceiveAppFragment.getEmptyView(fragment).setText("连接失败!");
			}

			HotspotTimeoutThread thread = new HotspotTimeoutThread(this);
			thread.start();
			break;
		// Start time is recorded and the elapsed time since the last search is logged, but only
		// when the empty view exists.
		case 24579:
			if (ReceiveAppFragment.getEmptyView(fragment) != null) {
				ReceiveAppFragment.getEmptyView(fragment).setText("连接成功!");
				ReceiveAppFragment.setStartTime(fragment,
						System.currentTimeMillis());
				TimeLog.log("连接成功用时:"
						+ (ReceiveAppFragment.getStartTime(fragment) - SearchWifiAdminFragment.lastSearchTime));
			}
			break;
		case 24585:
			if (ReceiveAppFragment.getEmptyView(fragment) != null) {
				ReceiveAppFragment.getEmptyView(fragment).setText("接收应用列表失败！");
			}
			ListTimeoutThread listTimeoutThread = new ListTimeoutThread(this);
			listTimeoutThread.start();
			break;
		case 24581:
			if (ReceiveAppFragment.getEmptyView(fragment) != null) {
				ReceiveAppFragment.getEmptyView(fragment).setText(
						"接收失败(存储空间不足)!");
			}
			StorageFullThread storageFullThread = new StorageFullThread(this);
			storageFullThread.start();
			break;
		// obj carries a history id and must not be null. Only the first task with that id is
		// marked failed.
		case 24580:
			String historyId = msg.obj.toString();
			for (int i = 0; i < ReceiveAppFragment.getAppTasks(fragment)
					.size(); i++) {
				if (ReceiveAppFragment.getAppTasks(fragment).get(i)
						.getHistoryId().equals(historyId)) {
					ReceiveAppFragment.getAppTasks(fragment).get(i)
							.setFailed(true);
					break;
				}
			}
			if (ReceiveAppFragment.getAdapter(fragment) != null) {
				ReceiveAppFragment.getAdapter(fragment)
						.notifyDataSetChanged();
			}

			DownloadFailThread downloadFailThread = new DownloadFailThread(this);
			downloadFailThread.start();
			break;
		// Logs the time since the list was received. Logged-in users get the result dialog;
		// otherwise the operation is marked done and the share result is shown.
		case 24582:
			ReceiveAppFragment.setFlowTime(fragment,
					System.currentTimeMillis());
			TimeLog.log("传输完成用时:"
					+ (ReceiveAppFragment.getFlowTime(fragment) - ReceiveAppFragment
							.getListReceiveTime(fragment)));
			if (ReceiveAppFragment.isLoggedIn(fragment)) {
				ReceiveAppFragment.showResultDialogOf(fragment);
			} else {
				ReceiveAppFragment.setOperationDone(fragment, true);
				if (ReceiveAppFragment.getAdapter(fragment) != null) {
					ReceiveAppFragment.getAdapter(fragment)
							.notifyDataSetChanged();
				}
				ReceiveAppFragment.showShareResult(fragment);
			}
			break;
		// Sent by AppOpenThread after a pass over the selected apps.
		case 24583:
			ReceiveAppFragment.dismissLoadingDialogOf(fragment);
			if (ReceiveAppFragment.getAdapter(fragment) != null) {
				ReceiveAppFragment.getAdapter(fragment)
						.notifyDataSetChanged();
			}

			ReceiveAppFragment.allAppsInstalledOf(fragment);
			break;
		// Sent by AppOpenThread when no network was available.
		case 24584:
			ReceiveAppFragment.dismissLoadingDialogOf(fragment);
			Toast toast = Toast.makeText(ReceiveAppFragment.getHostContext(fragment), "网络连接异常，请检查", Toast.LENGTH_SHORT);
			// The toast is centred and moved 20dp vertically, converted to pixels for this screen.
			toast.setGravity(Gravity.CENTER, 0, DensityUtils.dipToPx(ReceiveAppFragment.getHostContext(fragment), 20.0F));
			toast.show();
			ReceiveAppFragment.allAppsInstalledOf(fragment);
			break;

		default:
			break;
		}
	}
}
