/*
 * Sends the storage-full error report, code 04, on its own thread; ReceiveAppHandler starts it for
 * 24581.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

class StorageFullThread extends Thread
{

	final ReceiveAppHandler handler;

	StorageFullThread(ReceiveAppHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.fragment.sendWifiErrorReport("秒传接收应用列表失败", "存储空间不足", "04");
	}
}
