/*
 * Marks GuardService's thread as started, then rebuilds AppManager's cached app list once from the
 * shared application context.
 */
package unnamed;

import com.quametor.daemon.service.GuardService;

public class AppScanThread extends Thread{
	final GuardService service;
	public AppScanThread(GuardService service){
		this.service = service;
	}
	public void run(){
		GuardService.setThreadStarted(true);
		AppManager am = new AppManager(AppContextProvider.getContext());
		am.listInstalledApps();
		super.run();
	}
}
