package com.belralio.mechatlibrary;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import org.json.JSONObject;

import java.io.File;

import unnamed.ChatConfig;
import unnamed.ChatStateManager;
import unnamed.EventDao;
import unnamed.FileCache2;
import unnamed.HttpDownloader;
import unnamed.MeChatClient;
import unnamed.Message2;
import unnamed.MessageDao;
import unnamed.NetworkReceiver;
import unnamed.PollResponseHandler;
import unnamed.PollTask;
import unnamed.RequestParams2;
import unnamed.VoiceDownloadHandler;
import unnamed.VoiceMessage;
import unnamed.FileUtil2;

/**
 * Polls the chat server for the agent's messages while the chat is open, one poll at a time, the
 * next one a second after the last reply; a returning network polls at once.
 */
public class MechatService extends Service {

	static final long POLL_INTERVAL_MS = 1000;

	private final Handler handler = new Handler();
	private final PollTask pollTask = new PollTask(this);
	private NetworkReceiver networkReceiver;
	private FileCache2 settings;
	private ChatConfig chatConfig;
	private boolean polling;
	private boolean stopped;
	private String uploadMsgId;

	@Override
	public void onCreate() {
		super.onCreate();
		settings = new FileCache2(this);
		chatConfig = new ChatConfig(this);
		MeChatClient.getInstance();
		networkReceiver = new NetworkReceiver(this, null);
		registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		poll(this);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopped = true;
		handler.removeCallbacks(pollTask);
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void poll(MechatService s) {
		if (s.polling || s.stopped)
			return;
		s.polling = true;
		RequestParams2 params = new RequestParams2();
		params.put("unitid", s.settings.getUnitId());
		params.put("cookie", s.settings.getCookie());
		params.put("msgid", s.uploadMsgId);
		HttpDownloader.post(MeChatClient.API, "sdk/poll", params, new PollResponseHandler(s));
	}

	public static void schedulePoll(MechatService s) {
		s.handler.removeCallbacks(s.pollTask);
		if (!s.stopped)
			s.handler.postDelayed(s.pollTask, POLL_INTERVAL_MS);
	}

	public static void setPolling(MechatService s, boolean polling) {
		s.polling = polling;
	}

	public static String getUploadMsgId(MechatService s) {
		return s.uploadMsgId;
	}

	public static void setUploadMsgId(MechatService s, String id) {
		s.uploadMsgId = id;
	}

	public static String getJsonString(MechatService s, String key, JSONObject json) {
		return json.optString(key, null);
	}

	public static MessageDao getMessageDao(MechatService s) {
		return MessageDao.getInstance(s);
	}

	public static EventDao getEventDao(MechatService s) {
		return EventDao.getInstance(s);
	}

	public static ChatConfig getChatConfig(MechatService s) {
		return s.chatConfig;
	}

	public static void downloadVoice(MechatService s, Message2 message) {
		VoiceMessage voice = (VoiceMessage) message;
		File file = FileUtil2.getVoiceFile(s, voice);
		HttpDownloader.download(voice.getNetUrl(), new VoiceDownloadHandler(s, file, voice, message));
	}

	/** Hands a new message to the open conversation. */
	public static void broadcastMessage(MechatService s, Message2 message) {
		ChatStateManager.getInstance().addMessage(message);
		s.sendBroadcast(new Intent(ChatStateManager.getInstance().getNewMessageAction()).putExtra("msgId",
				message.getId()));
	}
}
