/*
 * Starts the system installer for the first pending received app after a half-second pause, logs
 * whether the launch worked, then removes that entry from the fragment's pending-install list. The
 * list itself is the lock, so the check, install and removal happen as one step.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class AppInstallThread extends Thread {
	final ReceiveAppFragment fragment;
	public AppInstallThread(ReceiveAppFragment receiveAppFragment) {
		this.fragment = receiveAppFragment;
	}

	@Override
	public void run() {
		super.run();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		synchronized (fragment.getPendingInstall()) {
			if (!fragment.isDestroyed()
					&& fragment.getPendingInstall() != null
					&& fragment.getPendingInstall().size() > 0) {
				fragment.getPendingInstall().get(0).setClicked(true);
				int isLaunched = AppUtils.installApk(
						fragment.getHostContext(), (fragment.getPendingInstall().get(0))
								.getReceivePath());
				OneKeyInstallLog.log(fragment.getPendingInstall().get(0).getAppName()
						+ "---启动安装程序:" + (isLaunched == 1 ? "成功" : "失败"), true);
				// Index 0 is removed only after logging, so the logged name is the app just handed
				// to the installer.
				fragment.getPendingInstall().remove(0);
			}
		}
	}
}
