/*
 * Sends the invalid-download-address error report, code 05, on its own thread; ReceiveAppHandler
 * starts it for 24580.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

class DownloadFailThread extends Thread
{

	final ReceiveAppHandler handler;

	DownloadFailThread(ReceiveAppHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.fragment.sendWifiErrorReport("秒传接收应用失败", "无效的下载地址", "05");
	}
}
