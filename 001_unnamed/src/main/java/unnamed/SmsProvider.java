package unnamed;

import com.quametor.daemon.service.request.sms.SmsListenerRequest;

import java.util.List;

/** The phone's text messages, as the sms requests read, write, send and watch them. */
public abstract class SmsProvider {
	public abstract List getAll();

	public abstract int count();

	public abstract void insertAll(List smses);

	public abstract void deleteAll(List smses);

	public abstract void sendMessages(List smses);

	public abstract void startListening(SmsListenerRequest.SmsListener listener);
}
