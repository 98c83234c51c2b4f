/*
 * Sends the app-list-timeout error report, code 04, on its own thread; ReceiveAppHandler starts it
 * for 24585.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

class ListTimeoutThread extends Thread
{

	final ReceiveAppHandler handler;

	ListTimeoutThread(ReceiveAppHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.fragment.sendWifiErrorReport("秒传接收应用列表失败", "接收应用列表超时", "04");
	}
}
