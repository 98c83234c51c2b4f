/*
 * Background report of a push click. It copies the ab, auid, aunm, caid, canm, coid and conm
 * parameters into a PushClickEntity. It stamps the entity with the current time, operation type 2,
 * push type 2 and the dialog's push id. It then sends the entity through PushReportApi and logs
 * both the entity and the result.
 */
package unnamed;

import android.util.Log;

import com.telnolia.and.quametor.activity.PushDialogActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class PushLogThread extends Thread {
	final PushClickListener owner;
	private final Map params;

	PushLogThread(PushClickListener owner, Map params) {
		super();
		this.owner = owner;
		this.params = params;
	}

	@Override
    public void run() {
		String opTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(System.currentTimeMillis()));
		PushClickEntity pushEntity = new PushClickEntity();

		// Missing keys leave a field null, and each value present must be a String or the cast
		// throws.
		pushEntity.abTag = (String) params.get("ab");
        pushEntity.appUserId = (String) params.get("auid");
        pushEntity.appUserName = (String) params.get("aunm");
        pushEntity.channelAdId = (String) params.get("caid");
        pushEntity.channelAdName = (String) params.get("canm");
        pushEntity.contentId = (String) params.get("coid");
        pushEntity.contentName = (String) params.get("conm");

        pushEntity.opTime = opTime;
        pushEntity.opType = "2";
        pushEntity.pushId = PushDialogActivity.getPushId(owner.activity);
        pushEntity.pushType = "2";
        
        Log.i("ee", "entity = " + pushEntity.toString());
        Log.i("ee", "result = " + String.valueOf((new PushReportApi()).queryPush(pushEntity)));
    }
}
