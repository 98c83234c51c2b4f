/*
 * Runs on the given looper and passes each message's obj, which must be an Intent, to
 * UnicomDataService.initMsgClient.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnolia.and.quametor.system.UnicomDataService;

public final class ServiceHandler extends Handler {

	final UnicomDataService service;

	public ServiceHandler(UnicomDataService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.initMsgClient((Intent) msg.obj);
	}

}
