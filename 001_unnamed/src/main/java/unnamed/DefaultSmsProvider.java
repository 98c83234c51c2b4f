package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;

import com.quametor.daemon.service.request.sms.SmsListenerRequest;

import java.util.ArrayList;
import java.util.List;

/** Text messages through the content://sms provider and SmsManager. */
public class DefaultSmsProvider extends SmsProvider {
	private static final Uri SMS = Uri.parse("content://sms");
	private static final Uri INBOX = Uri.parse("content://sms/inbox");

	protected ContentResolver resolver() {
		return AppContext.getContext().getContentResolver();
	}

	@Override
	public List getAll() {
		return query(null, null);
	}

	private List query(String selection, String[] args) {
		List list = new ArrayList();
		Cursor c = resolver().query(SMS, null, selection, args, "_id");
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			SmsItem s = new SmsItem();
			s.id = c.getInt(c.getColumnIndex("_id"));
			s.address = c.getString(c.getColumnIndex("address"));
			s.body = c.getString(c.getColumnIndex("body"));
			s.date = c.getLong(c.getColumnIndex("date"));
			s.type = c.getInt(c.getColumnIndex("type"));
			s.read = c.getInt(c.getColumnIndex("read"));
			list.add(s);
		}
		c.close();
		return list;
	}

	@Override
	public int count() {
		return getAll().size();
	}

	@Override
	public void insertAll(List smses) {
		for (Object o : smses) {
			SmsItem s = (SmsItem) o;
			ContentValues v = new ContentValues();
			v.put("address", s.address);
			v.put("body", s.body);
			v.put("date", s.date);
			v.put("type", s.type);
			v.put("read", s.read);
			resolver().insert(SMS, v);
		}
	}

	@Override
	public void deleteAll(List smses) {
		for (Object o : smses) {
			resolver().delete(Uri.withAppendedPath(SMS, String.valueOf(((SmsItem) o).id)), null, null);
		}
	}

	@Override
	public void sendMessages(List smses) {
		SmsManager manager = SmsManager.getDefault();
		for (Object o : smses) {
			SmsItem s = (SmsItem) o;
			manager.sendTextMessage(s.address, null, s.body, null, null);
		}
	}

	/** Hands each batch of messages that arrive in the inbox after this call to the listener. */
	@Override
	public void startListening(final SmsListenerRequest.SmsListener listener) {
		List known = getAll();
		final int[] lastId = {known.isEmpty() ? 0 : ((SmsItem) known.get(known.size() - 1)).id};
		resolver().registerContentObserver(SMS, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				List fresh = query("_id>? AND type=1", new String[]{String.valueOf(lastId[0])});
				if (!fresh.isEmpty()) {
					lastId[0] = ((SmsItem) fresh.get(fresh.size() - 1)).id;
					listener.onSmsComing(fresh);
				}
			}
		});
	}
}
