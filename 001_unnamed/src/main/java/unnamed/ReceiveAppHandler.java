/*
 * Turns the receive flow's message codes into UI updates on the fragment, on the main thread. For
 * failure codes it also starts a short thread that sends the matching error report. Messages are
 * dropped once the fragment has no activity. Codes 24577 to 24585 cover list refresh, hotspot
 * failure and success, download failure, transfer done, apps opened or not, list failure and full
 * storage; any other code is ignored.
 */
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
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 24577:
			if (fragment.getAdapter() != null) {
				fragment.getAdapter()
						.notifyDataSetChanged();
			}

			break;
		case 24578:
			if (fragment.getEmptyView() != null) {
				fragment.getEmptyView().setText("连接失败!");
			}

			HotspotTimeoutThread thread = new HotspotTimeoutThread(this);
			thread.start();
			break;
		case 24579:
			if (fragment.getEmptyView() != null) {
				fragment.getEmptyView().setText("连接成功!");
				// The start time is set only when the empty view exists; the logged value is that
				// time minus SearchWifiAdminFragment.lastSearchTime.
				fragment.setStartTime(System.currentTimeMillis());
				TimeLog.log("连接成功用时:"
						+ (fragment.getStartTime() - SearchWifiAdminFragment.lastSearchTime));
			}
			break;
		case 24585:
			if (fragment.getEmptyView() != null) {
				fragment.getEmptyView().setText("接收应用列表失败！");
			}
			ListTimeoutThread listTimeoutThread = new ListTimeoutThread(this);
			listTimeoutThread.start();
			break;
		case 24581:
			if (fragment.getEmptyView() != null) {
				fragment.getEmptyView().setText(
						"接收失败(存储空间不足)!");
			}
			StorageFullThread storageFullThread = new StorageFullThread(this);
			storageFullThread.start();
			break;
		case 24580:
			// Only the first task whose history id equals msg.obj's text is marked failed. If none
			// matches, the list is still refreshed and the report still sent.
			String historyId = msg.obj.toString();
			for (int i = 0; i < fragment.getAppTasks()
					.size(); i++) {
				if (fragment.getAppTasks().get(i)
						.getHistoryId().equals(historyId)) {
					fragment.getAppTasks().get(i)
							.setFailed(true);
					break;
				}
			}
			if (fragment.getAdapter() != null) {
				fragment.getAdapter()
						.notifyDataSetChanged();
			}

			DownloadFailThread downloadFailThread = new DownloadFailThread(this);
			downloadFailThread.start();
			break;
		case 24582:
			fragment.setFlowTime(System.currentTimeMillis());
			TimeLog.log("传输完成用时:"
					+ (fragment.getFlowTime() - fragment.getListReceiveTime()));
			// Logged-in users see the result dialog; otherwise the operation is marked done, the
			// list refreshed and the share result shown.
			if (fragment.isLoggedIn()) {
				fragment.showResultDialogOf();
			} else {
				fragment.setOperationDone(true);
				if (fragment.getAdapter() != null) {
					fragment.getAdapter()
							.notifyDataSetChanged();
				}
				fragment.showShareResult();
			}
			break;
		case 24583:
			fragment.hideLoadingDialog();
			if (fragment.getAdapter() != null) {
				fragment.getAdapter()
						.notifyDataSetChanged();
			}

			fragment.checkAllAppsInstalled();
			break;
		case 24584:
			fragment.hideLoadingDialog();
			Toast toast = Toast.makeText(fragment.getHostContext(), "网络连接异常，请检查", Toast.LENGTH_SHORT);
			// The toast is centred and shifted down by 20dp converted to pixels.
			toast.setGravity(Gravity.CENTER, 0, DensityUtils.dipToPx(fragment.getHostContext(), 20.0F));
			toast.show();
			fragment.checkAllAppsInstalled();
			break;

		default:
			break;
		}
	}
}
