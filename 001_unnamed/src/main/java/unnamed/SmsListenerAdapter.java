package unnamed;

import com.quametor.daemon.service.request.Request;
import com.quametor.daemon.service.request.sms.SmsListenerRequest;

import java.util.List;

/** Sends each batch of new messages to the client that subscribed with sms/smslistener. */
public class SmsListenerAdapter implements SmsListenerRequest.SmsListener {
	private final SmsListenerRequest request;

	public SmsListenerAdapter(SmsListenerRequest request) {
		this.request = request;
	}

	public void onSmsComing(List smses) {
		request.writeBytesToSocketStream(
				StringUtils.toStream(SmsSerializer.buildList(smses, request.isXml)), Request.DATATYPE_TEXT);
	}
}
