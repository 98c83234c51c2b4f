package unnamed;

import android.os.Handler;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

/**
 * The cart's OTG send over the cable: installs the store app (guard.apk) on the other phone when its copy is
 * missing or older, starts it there, then opens the transfer page (message 2097154), which installs the cart's
 * apps. Progress goes to the loading dialog (2097153); a failure closes it with its reason (2097155).
 */
public class OtgInstallTask implements Runnable {

	final ShoppingCartFragment fragment;
	private final AdbTransport device;

	public OtgInstallTask(ShoppingCartFragment fragment, AdbTransport device) {
		this.fragment = fragment;
		this.device = device;
	}

	public void run() {
		Handler handler = ShoppingCartFragment.getMessageHandler(fragment);
		try {
			handler.obtainMessage(2097153, "正在检查对方手机").sendToTarget();
			if (ShoppingCartFragment.checkGuardVersion(fragment, device)) {
				handler.obtainMessage(2097153, "正在安装沃商店").sendToTarget();
				String error = ShoppingCartFragment.getDeviceBridge(fragment).installApk(device,
						ShoppingCartFragment.getGuardApkPath(fragment));
				if (error != null) {
					handler.obtainMessage(2097155, "沃商店安装失败:" + error).sendToTarget();
					return;
				}
			}
			handler.obtainMessage(2097153, "正在启动对方手机").sendToTarget();
			device.listen(ShoppingCartFragment.getOtgStartCommand(fragment), new AdbOutputReceiver() {
				public void onLines(String[] lines) {
				}

				public boolean isCancelled() {
					return false;
				}
			});
			handler.sendEmptyMessage(2097154);
		} catch (Exception e) {
			handler.obtainMessage(2097155, "快线安装失败").sendToTarget();
		}
	}
}
