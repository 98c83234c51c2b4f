package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat client: every request to the chat server (visitor cookie, online, send, history,
 * inputting notice, leave a message) and to the upload hosts, each answered by its handler.
 */
public class MeChatClient {

	public static final String API = "https://api.chat-service.example/";
	static final String VOICE_UPLOAD = "https://voice.upload-service.example/";

	public static Context context;
	public static Handler handler;
	public static boolean isOnline;
	public static AutoResponseConfig autoResponseConfig;

	private static MeChatClient instance;

	final MessageDao messageDao;
	final EventDao eventStore;
	private final FileCache2 settings;

	private MeChatClient(Context context) {
		settings = new FileCache2(context);
		ChatStateManager.init(context);
		ChatDatabaseHelper helper = new ChatDatabaseHelper(context);
		helper.createMessageTable();
		helper.createEventTable();
		messageDao = MessageDao.getInstance(context);
		eventStore = EventDao.getInstance(context);
		autoResponseConfig = new AutoResponseConfig(settings.getUnitId());
		handler = new AutoResponseHandler();
	}

	public static synchronized MeChatClient getInstance() {
		if (instance == null)
			instance = new MeChatClient(context);
		return instance;
	}

	private RequestParams2 params() {
		RequestParams2 params = new RequestParams2();
		params.put("unitid", settings.getUnitId());
		params.put("cookie", settings.getCookie());
		return params;
	}

	/** Brings the visitor online (getting a cookie first when there is none): the server allocates an agent. */
	public void login(LoginCallback callback, ParamsHolder holder) {
		if (!settings.isValid(settings.getCookie())) {
			FileUtil2.fetchCookie(context, settings.getCookie(), settings.getUnitId(),
					new ClientCallbackAdapter(this, callback, holder), settings);
			return;
		}
		RequestParams2 params = params();
		if (holder != null) {
			params.put("attrs", JsonMapper.toJson(holder.getAttributes()));
			params.put("extraParams", JsonMapper.toJson(holder.getExtraParams()));
		}
		HttpDownloader.post(API, "sdk/online", params, new OnlineHandler(this, callback));
	}

	public void sendMessage(Message2 message, final MessageCallback callback) {
		sendMessage(message, new MessageListener() {
			@Override
			public void onMessage(Message2 m) {
				callback.onMessage(m);
			}

			@Override
			public void onMessageWithId(Message2 m, String reason) {
				callback.onMessageWithId(m, reason);
			}
		});
	}

	/** A text goes out at once; a picture gets an upload token first, a voice its upload block. */
	public void sendMessage(Message2 message, MessageListener listener) {
		if (message.getType() == 1) {
			HttpDownloader.post(API, "sdk/image/token", params(),
					new ImageTokenHandler(this, message, listener, new HashMap()));
		} else if (message.getType() == 2) {
			byte[] data;
			try {
				data = readFile(((VoiceMessage) message).getLocalUrl());
			} catch (IOException e) {
				message.setStatus("failure");
				listener.onMessageWithId(message, "voice file path is not available");
				return;
			}
			HttpDownloader.post(context, VOICE_UPLOAD + "mkblk/" + data.length, new ByteArrayEntity(data),
					"application/octet-stream", new VoiceTokenHandler(this, data, message, listener,
							(VoiceMessage) message, new HashMap()), HttpDownloader.getDefaultHeaders());
		} else {
			RequestParams2 params = params();
			params.put("type", "text");
			params.put("content", message.getContent());
			HttpDownloader.post(API, "sdk/send", params, new SendMessageHandler(this, message, listener));
		}
	}

	/** Shows a message that arises here (the auto reply) as a received one. */
	public static void sendMessage(Message2 message) {
		getInstance().messageDao.saveMessage(message);
		ChatStateManager.getInstance().addMessage(message);
		context.sendBroadcast(new Intent(ChatStateManager.getInstance().getNewMessageAction()).putExtra("msgId",
				message.getId()));
	}

	public void sendUploadedMessage(Message2 message, Map params, MessageListener listener) {
		RequestParams2 request = params();
		request.put("type", message.getType() == 1 ? "image" : "voice");
		request.put("content", message.getContent());
		request.put("path", (String) params.get("path"));
		HttpDownloader.post(API, "sdk/send", request, new SendMessageHandler(this, message, listener));
	}

	public void onPollSuccess() {
		isOnline = true;
	}

	public void getMessages(List messages, MessagesListener listener) {
		HttpDownloader.post(API, "sdk/messages", params(), new MessageFetchHandler(this, messages, listener));
	}

	public void getEvents(List events, MessagesCallback callback) {
		HttpDownloader.post(API, "sdk/events", params(), new EventFetchHandler(this, events, callback));
	}

	/** Tells the agent what the visitor is typing. */
	public void sendInputting(String text, BinaryResponseHandler handler)
			throws UnsupportedEncodingException, JSONException {
		RequestParams2 params = params();
		params.put("data", new JSONObject().put("content", URLEncoder.encode(text, "UTF-8")).toString());
		HttpDownloader.post(API, "sdk/inputting", params, handler);
	}

	/** Tells the agent that the visitor stopped typing. */
	public void cleanInputting() throws UnsupportedEncodingException, JSONException {
		sendInputting("", new EmptyBinaryHandler(this));
	}

	public void leaveMessage(String cookie, String content, String contact, String contactType,
			MessageCallback callback) {
		TextMessage2 message = new TextMessage2(content);
		message.setId(System.currentTimeMillis() + "");
		messageDao.saveMessage(message);
		RequestParams2 params = params();
		params.put("cookie", cookie);
		params.put("content", content);
		params.put("contact", contact);
		params.put("contactType", contactType);
		HttpDownloader.post(API, "sdk/leave", params, new LeaveMessageHandler(this, callback, message));
	}

	private static byte[] readFile(String path) throws IOException {
		if (path == null)
			throw new IOException("no voice file");
		InputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
