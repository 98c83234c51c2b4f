package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mechatlibrary.MechatService;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AllocMessage;
import unnamed.AnimationEndHideListener;
import unnamed.BaseMessage;
import unnamed.ChatConfig;
import unnamed.ChatMsgAdapter;
import unnamed.ClipboardLongClickListener;
import unnamed.ConversationLoginCallback;
import unnamed.ConversationTextWatcher;
import unnamed.ConversationTouchListener;
import unnamed.EventDao;
import unnamed.EventDataRequestListener;
import unnamed.FileCache2;
import unnamed.FileUtil2;
import unnamed.HideKeyboardTouchListener2;
import unnamed.InputFinishResponseHandler;
import unnamed.ListScrollListener2;
import unnamed.MeChatClient;
import unnamed.Message2;
import unnamed.MessageBroadcastReceiver;
import unnamed.MessageDao;
import unnamed.MessageListRequestListener;
import unnamed.MessageListUtil;
import unnamed.MessageStatusListener;
import unnamed.ParamsHolder;
import unnamed.PhotoPickerDialogListener;
import unnamed.PictureMessage;
import unnamed.ReAllocUsEvent;
import unnamed.RecordTouchListener;
import unnamed.RedirectEvent;
import unnamed.RedirectMessage;
import unnamed.ResourceUtil;
import unnamed.SendMessageCallbackImpl;
import unnamed.TextMessage2;
import unnamed.UserInfo;
import unnamed.VoiceButtonTouchListener;
import unnamed.VoiceMessage;
import unnamed.VoiceRecordHandler;

/**
 * The conversation with customer service: brings the visitor online (an agent is allocated),
 * shows the history and the agent's messages as MechatService polls them, and sends text,
 * pictures and voice. With no agent online it offers to leave a message.
 */
public class ConversationActivity extends Activity implements View.OnClickListener {

	private final List<Message2> messageList = new ArrayList<Message2>();
	private final List<Message2> trackedMessages = new ArrayList<Message2>();
	private ChatMsgAdapter adapter;
	private MeChatClient client;
	private FileCache2 settings;
	private ChatConfig chatConfig;
	private MessageBroadcastReceiver receiver;
	private VoiceRecordHandler handler;
	private SoundPool soundPool;
	private VoiceRecorder recorder;
	private VoiceStore voiceStore;

	private ListView listView;
	private TextView statusView;
	private TextView serviceNameView;
	private EditText inputEdit;
	private Button voiceButton;
	private View recordButton;
	private View recordPanel;
	private View textInputLayout;
	private View extraPanel;
	private View tipView;
	private View onlineLayout;
	private View offlineLayout;
	private View sendButton;
	private View moreButton;

	private PopupWindow voicePop;
	private ImageView popImage;
	private TextView popText;

	private String voiceId;
	private long recordStartTime;
	private boolean recordCancelled;
	private boolean recordTimedOut;
	private boolean pressReleased;
	private float downY;
	private long lastPressTime = -1L;
	private long pressUpTime;
	private int pressedState;

	private String firstMessageId;
	private String firstEventId;
	private boolean messagesLoaded;
	private boolean eventsLoaded;
	private boolean loadingMore;

	private boolean online;
	private boolean onlineSucceeded;
	private boolean needOnline = true;
	private boolean hasService;
	private boolean loginFinished;
	private int inputState;
	private boolean inputtingSent = true;
	private boolean preCleanInputting;
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId(this, "layout", "mc_conversation_activity"));
		settings = new FileCache2(this);
		chatConfig = new ChatConfig(this);
		client = MeChatClient.getInstance();

		listView = (ListView) find("mc_chat_list");
		statusView = (TextView) find("mc_status_tv");
		serviceNameView = (TextView) find("mc_service_name_tv");
		inputEdit = (EditText) find("mc_input_et");
		voiceButton = (Button) find("mc_voice_btn");
		recordButton = find("mc_record_btn");
		recordPanel = find("mc_record_panel");
		textInputLayout = find("mc_text_input_layout");
		extraPanel = find("mc_extra_panel");
		tipView = find("mc_tip_tv");
		onlineLayout = find("mc_online_layout");
		offlineLayout = find("mc_offline_layout");
		sendButton = find("mc_send_btn");
		moreButton = find("mc_more_btn");

		adapter = new ChatMsgAdapter(this, messageList, listView, MessageDao.getInstance(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ListScrollListener2(this));
		listView.setOnItemLongClickListener(new ClipboardLongClickListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener2(this));
		inputEdit.addTextChangedListener(new ConversationTextWatcher(this));
		inputEdit.setOnTouchListener(new ConversationTouchListener(this));
		voiceButton.setOnTouchListener(new VoiceButtonTouchListener(this));
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		for (String id : new String[] { "chat_back", "mc_send_btn", "mc_more_btn", "mc_voice_btn", "mc_picture_btn",
				"mc_leave_message_btn" })
			find(id).setOnClickListener(this);

		handler = new VoiceRecordHandler(this);
		recorder = new VoiceRecorder(this);
		voiceStore = new VoiceStore(this);
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.load(this, ResourceUtil.getResId(this, "raw", "mc_new_message"), 1);

		receiver = new MessageBroadcastReceiver(this);
		unnamed.ChatStateManager state = unnamed.ChatStateManager.getInstance();
		IntentFilter filter = new IntentFilter(state.getNewMessageAction());
		filter.addAction(state.getInputtingAction());
		filter.addAction(state.getRedirectedAction());
		filter.addAction(state.getReallocationAction());
		registerReceiver(receiver, filter);

		ParamsHolder params = (ParamsHolder) getIntent().getSerializableExtra("params");
		client.login(new ConversationLoginCallback(this), params != null ? params : new ParamsHolder());
	}

	private View find(String name) {
		return findViewById(ResourceUtil.getResId(this, "id", name));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		stopService(new Intent(this, MechatService.class));
		recorder.stop(voiceId);
		handler.removeCallbacksAndMessages(null);
		adapter.stopVoice();
		soundPool.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getResId(this, "id", "chat_back")) {
			finish();
		} else if (id == ResourceUtil.getResId(this, "id", "mc_send_btn")) {
			sendText();
		} else if (id == ResourceUtil.getResId(this, "id", "mc_more_btn")) {
			extraPanel.setVisibility(extraPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (id == ResourceUtil.getResId(this, "id", "mc_voice_btn")) {
			boolean toVoice = recordPanel.getVisibility() != View.VISIBLE;
			recordPanel.setVisibility(toVoice ? View.VISIBLE : View.GONE);
			recordButton.setVisibility(toVoice ? View.VISIBLE : View.GONE);
			textInputLayout.setVisibility(toVoice ? View.GONE : View.VISIBLE);
			if (toVoice)
				hideKeyboard(this, inputEdit);
		} else if (id == ResourceUtil.getResId(this, "id", "mc_picture_btn")) {
			new AlertDialog.Builder(this)
					.setItems(new CharSequence[] { getString(ResourceUtil.getResId(this, "string", "mc_take_photo")),
							getString(ResourceUtil.getResId(this, "string", "mc_pick_photo")) },
							new PhotoPickerDialogListener(this))
					.show();
		} else if (id == ResourceUtil.getResId(this, "id", "mc_leave_message_btn")) {
			startActivity(new Intent(this, LeaveMessageActivity.class));
		}
	}

	private void sendText() {
		String text = inputEdit.getText().toString();
		if (text.trim().length() == 0)
			return;
		TextMessage2 message = new TextMessage2(text);
		send(message);
		inputEdit.setText("");
		client.sendMessage(message, new SendMessageCallbackImpl(this));
	}

	private void send(Message2 message) {
		message.setId(System.currentTimeMillis() + "");
		message.setDirection(0);
		MessageDao.getInstance(this).saveMessage(message);
		messageList.add(message);
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	/** A picture from the camera (request 0, at the photo path) or the gallery (request 1, copied into the chat's folder). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		String path = photoPath;
		if (requestCode == 1) {
			InputStream in = null;
			OutputStream out = null;
			try {
				new File(FileUtil2.getImageDir(this)).mkdirs();
				path = FileUtil2.getImageDir(this) + "/" + System.currentTimeMillis() + ".jpg";
				in = getContentResolver().openInputStream(data.getData());
				out = new FileOutputStream(path);
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				closeQuietly(in);
				closeQuietly(out);
				if (out != null)
					new File(path).delete();
				Toast.makeText(this, "图片发送失败", Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (requestCode != 0) {
			return;
		}
		PictureMessage message = new PictureMessage();
		message.setLocalPath(path);
		send(message);
		client.sendMessage(message, new MessageStatusListener(this, message));
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ChatMsgAdapter getAdapter(ConversationActivity a) {
		return a.adapter;
	}

	public static List getMessageList(ConversationActivity a) {
		return a.messageList;
	}

	public static ListView getListView(ConversationActivity a) {
		return a.listView;
	}

	public static TextView getStatusView(ConversationActivity a) {
		return a.statusView;
	}

	public static TextView getServiceNameView(ConversationActivity a) {
		return a.serviceNameView;
	}

	public static EditText getInputEdit(ConversationActivity a) {
		return a.inputEdit;
	}

	public static Button getVoiceButton(ConversationActivity a) {
		return a.voiceButton;
	}

	public static View getRecordButton(ConversationActivity a) {
		return a.recordButton;
	}

	public static View getRecordPanel(ConversationActivity a) {
		return a.recordPanel;
	}

	public static View getTextInputLayout(ConversationActivity a) {
		return a.textInputLayout;
	}

	public static View getExtraPanel(ConversationActivity a) {
		return a.extraPanel;
	}

	public static View getTipView(ConversationActivity a) {
		return a.tipView;
	}

	public static View getOnlineLayout(ConversationActivity a) {
		return a.onlineLayout;
	}

	public static View getOfflineLayout(ConversationActivity a) {
		return a.offlineLayout;
	}

	public static Handler getHandler(ConversationActivity a) {
		return a.handler;
	}

	public static SoundPool getSoundPool(ConversationActivity a) {
		return a.soundPool;
	}

	public static boolean isMuted(ConversationActivity a) {
		return !a.settings.isSoundEnabled();
	}

	public static ChatConfig getChatConfig(ConversationActivity a) {
		return a.chatConfig;
	}

	public static PopupWindow getVoicePop(ConversationActivity a) {
		return a.voicePop;
	}

	public static void setVoicePop(ConversationActivity a, PopupWindow pop) {
		a.voicePop = pop;
	}

	public static ImageView getPopImage(ConversationActivity a) {
		return a.popImage;
	}

	public static void setPopImage(ConversationActivity a, ImageView image) {
		a.popImage = image;
	}

	public static TextView getPopText(ConversationActivity a) {
		return a.popText;
	}

	public static void setPopText(ConversationActivity a, TextView text) {
		a.popText = text;
	}

	/** Shows the microphone level of the recording. */
	public static void updateVoicePop(ConversationActivity a) {
		a.popImage.setBackgroundResource(ResourceUtil.getResId(a, "drawable", "mc_voice_pop_mic_" + a.recorder.getLevel()));
	}

	public static VoiceRecorder getRecorder(ConversationActivity a) {
		return a.recorder;
	}

	public static VoiceStore getVoiceStore(ConversationActivity a) {
		return a.voiceStore;
	}

	public static VoiceMessage findVoiceMessage(ConversationActivity a, String id) {
		for (Message2 m : a.trackedMessages)
			if (m instanceof VoiceMessage && m.getId() != null && m.getId().equals(id))
				return (VoiceMessage) m;
		return null;
	}

	public static void removeVoiceMessage(ConversationActivity a, String id) {
		VoiceMessage message = findVoiceMessage(a, id);
		a.trackedMessages.remove(message);
		a.messageList.remove(message);
	}

	public static void sendVoice(ConversationActivity a, VoiceMessage message) {
		if (message != null)
			a.client.sendMessage(message, new SendMessageCallbackImpl(a));
	}

	/** The recording under this id has begun: its message is tracked until it is sent or dropped. */
	public static void onRecordStart(ConversationActivity a, String voiceId) {
		VoiceMessage message = new VoiceMessage();
		message.setId(voiceId);
		message.setDirection(0);
		a.trackedMessages.add(message);
	}

	public static String getVoiceId(ConversationActivity a) {
		return a.voiceId;
	}

	public static void setVoiceId(ConversationActivity a, String voiceId) {
		a.voiceId = voiceId;
	}

	public static long getRecordStartTime(ConversationActivity a) {
		return a.recordStartTime;
	}

	public static void setRecordStartTime(ConversationActivity a, long time) {
		a.recordStartTime = time;
	}

	public static boolean isRecordCancelled(ConversationActivity a) {
		return a.recordCancelled;
	}

	public static void setRecordCancelled(ConversationActivity a, boolean cancelled) {
		a.recordCancelled = cancelled;
	}

	public static boolean isRecordTimedOut(ConversationActivity a) {
		return a.recordTimedOut;
	}

	public static void setRecordTimedOut(ConversationActivity a, boolean timedOut) {
		a.recordTimedOut = timedOut;
	}

	/** The finger left the record button before the popup came up. */
	public static boolean isRecordStopped(ConversationActivity a) {
		return a.pressReleased;
	}

	public static void setPressReleased(ConversationActivity a, boolean released) {
		a.pressReleased = released;
	}

	public static float getDownY(ConversationActivity a) {
		return a.downY;
	}

	public static void setDownY(ConversationActivity a, float y) {
		a.downY = y;
	}

	public static long getLastPressTime(ConversationActivity a) {
		return a.lastPressTime;
	}

	public static void setLastPressTime(ConversationActivity a, long time) {
		a.lastPressTime = time;
	}

	public static void setPressUpTime(ConversationActivity a, long time) {
		a.pressUpTime = time;
	}

	public static void setPressedState(ConversationActivity a, int state) {
		a.pressedState = state;
	}

	public static List getTrackedMessages(ConversationActivity a) {
		return a.trackedMessages;
	}

	public static String getFirstMessageId(ConversationActivity a) {
		return a.firstMessageId;
	}

	public static void setFirstMessageId(ConversationActivity a, String id) {
		a.firstMessageId = id;
	}

	public static void setFirstEventId(ConversationActivity a, String id) {
		a.firstEventId = id;
	}

	public static void setMessagesLoaded(ConversationActivity a, boolean loaded) {
		a.messagesLoaded = loaded;
	}

	public static void setEventsLoaded(ConversationActivity a, boolean loaded) {
		a.eventsLoaded = loaded;
	}

	/** Once both the messages and the events are in, the list shows them in time order, newest at the bottom. */
	public static void onHistoryLoaded(ConversationActivity a) {
		if (!a.messagesLoaded || !a.eventsLoaded)
			return;
		MessageListUtil.sortMessages(a.messageList);
		a.adapter.notifyDataSetChanged();
		a.listView.setSelection(a.adapter.getCount() - 1);
	}

	public static void prepareMessages(ConversationActivity a, List messages) {
		MessageListUtil.sortMessages(messages);
	}

	public static Collection eventsToMessages(ConversationActivity a, List events) {
		List<Message2> messages = new ArrayList<Message2>();
		for (Object event : events)
			if (event != null)
				messages.add(eventToMessage(a, (BaseMessage) event));
		return messages;
	}

	/** An agent event as a service row: allocation and reallocation show the agent, a redirect both agents. */
	public static Message2 eventToMessage(ConversationActivity a, BaseMessage event) {
		RedirectMessage message = new RedirectMessage();
		message.setId(event.getMsgId());
		message.setCreateTime(event.getMsgTime());
		message.setAction(event.getAction());
		if (event instanceof AllocMessage) {
			message.setTitle(((AllocMessage) event).getUserId());
			message.setLeftAvatar(((AllocMessage) event).getUserName());
		} else if (event instanceof ReAllocUsEvent) {
			message.setTitle(((ReAllocUsEvent) event).getUserName());
			message.setLeftAvatar(((ReAllocUsEvent) event).getAvatarUrl());
		} else if (event instanceof RedirectEvent) {
			RedirectEvent redirect = (RedirectEvent) event;
			message.setTitle(redirect.getUserName() + " → " + redirect.getRedirectUserName());
			message.setLeftAvatar(redirect.getAvatarUrl());
			message.setRightAvatar(redirect.getRedirectAvatarUrl());
			message.setSubtitle(a.getString(ResourceUtil.getResId(a, "string", "mc_redirect_tip")));
		}
		return message;
	}

	/** Shows the messages and events stored before the first one shown; at most ten of each per call. */
	public static void loadMore(ConversationActivity a) {
		if (a.loadingMore || !a.messagesLoaded || !a.eventsLoaded || a.firstMessageId == null)
			return;
		a.loadingMore = true;
		List messages = MessageDao.getInstance(a).getMessagesBefore(a.firstMessageId, 10);
		if (!messages.isEmpty())
			a.firstMessageId = ((Message2) messages.get(0)).getId();
		List<Message2> earlier = new ArrayList<Message2>(messages);
		if (a.chatConfig.isShowEvents() && a.firstEventId != null) {
			List events = EventDao.getInstance(a).getEventsBefore(a.firstEventId, 10);
			if (!events.isEmpty())
				a.firstEventId = ((BaseMessage) events.get(0)).getMsgId();
			earlier.addAll(eventsToMessages(a, events));
		}
		if (earlier.isEmpty())
			return;
		a.messageList.addAll(0, earlier);
		MessageListUtil.sortMessages(a.messageList);
		a.adapter.notifyDataSetChanged();
		a.listView.setSelection(earlier.size());
		a.loadingMore = false;
	}

	public static void requestHistory(ConversationActivity a) {
		a.messagesLoaded = false;
		a.eventsLoaded = !a.chatConfig.isShowEvents();
		a.client.getMessages(new ArrayList(), new MessageListRequestListener(a));
		if (a.chatConfig.isShowEvents())
			a.client.getEvents(new ArrayList(), new EventDataRequestListener(a));
	}

	/** The agent is in: their name and status line, and a passing tip. */
	public static void prepareChat(ConversationActivity a) {
		UserInfo agent = UserInfo.getInstance();
		a.serviceNameView.setText(agent.getUserId());
		a.statusView.setText(agent.getAvatarUrl());
		((TextView) a.tipView).setText(agent.getUserId() + " " + a.getString(ResourceUtil.getAllocTipString(a)));
		a.tipView.setVisibility(View.VISIBLE);
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(3000);
		fade.setAnimationListener(new AnimationEndHideListener(a));
		a.tipView.startAnimation(fade);
	}

	/** 0: chatting with an agent (the status line shows theirs); 3: no agent (offline). */
	public static void changeInputState(ConversationActivity a, int state, boolean showStatus) {
		a.inputState = state;
		a.statusView.setText(state == 3 ? a.getString(ResourceUtil.getResId(a, "string", "mc_status_offline"))
				: UserInfo.getInstance().getAvatarUrl());
		a.statusView.setVisibility(showStatus ? View.VISIBLE : View.GONE);
	}

	/** True shows the send button, false the button of the extra panel. */
	public static void setInputAvailable(ConversationActivity a, boolean available) {
		a.sendButton.setVisibility(available ? View.VISIBLE : View.GONE);
		a.moreButton.setVisibility(available ? View.GONE : View.VISIBLE);
	}

	public static boolean isOnline(ConversationActivity a) {
		return a.online;
	}

	public static void setOnline(ConversationActivity a, boolean online) {
		a.online = online;
	}

	public static void setOnlineSucceeded(ConversationActivity a, boolean succeeded) {
		a.onlineSucceeded = succeeded;
	}

	public static void setLoginFinished(ConversationActivity a, boolean finished) {
		a.loginFinished = finished;
	}

	public static boolean isOnlineBlocked(ConversationActivity a) {
		return !a.needOnline;
	}

	public static void setNeedOnline(ConversationActivity a, boolean needOnline) {
		a.needOnline = needOnline;
	}

	public static void setHasService(ConversationActivity a, boolean hasService) {
		a.hasService = hasService;
	}

	/** No agent: the input gives way to leaving a message. */
	public static void onOnlineUnavailable(ConversationActivity a) {
		a.onlineLayout.setVisibility(View.GONE);
		a.offlineLayout.setVisibility(View.VISIBLE);
	}

	/** Going online is not wanted: the history alone is shown. */
	public static void onOnlineSkipped(ConversationActivity a) {
		requestHistory(a);
	}

	public static void setInputtingSent(ConversationActivity a, boolean sent) {
		a.inputtingSent = sent;
	}

	public static boolean isPreCleanInputting(ConversationActivity a) {
		return a.preCleanInputting;
	}

	/** Tells the agent that typing stopped. */
	public static void cleanInputting(ConversationActivity a) {
		a.preCleanInputting = false;
		try {
			a.client.cleanInputting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The input was emptied: the agent hears of it once the notice in flight is answered. */
	public static void onInputCleared(ConversationActivity a) throws UnsupportedEncodingException, JSONException {
		if (!a.online)
			return;
		if (a.inputtingSent)
			cleanInputting(a);
		else
			a.preCleanInputting = true;
	}

	/** Text was typed: the agent sees it, one notice at a time. */
	public static void onInputTyped(ConversationActivity a) throws UnsupportedEncodingException, JSONException {
		if (!a.online || !a.inputtingSent)
			return;
		a.inputtingSent = false;
		a.preCleanInputting = false;
		a.client.sendInputting(a.inputEdit.getText().toString(), new InputFinishResponseHandler(a));
	}

	public static void hideKeyboard(ConversationActivity a, View v) {
		InputMethodManager imm = (InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void setPhotoPath(ConversationActivity a, String path) {
		a.photoPath = path;
	}

	/** Records the microphone into the voice file of an id; tells the handler when it starts (5), its level (4), or that it may not (13). */
	public static class VoiceRecorder {

		private final ConversationActivity activity;
		private MediaRecorder recorder;
		private String recording;
		private final Runnable level = new Runnable() {
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(4);
				activity.handler.postDelayed(this, 200);
			}
		};

		VoiceRecorder(ConversationActivity activity) {
			this.activity = activity;
		}

		public void start(String voiceId) {
			try {
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(FileUtil2.getVoiceFilePath(activity, voiceId));
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				recorder = null;
				activity.handler.sendEmptyMessage(13);
				return;
			}
			recording = voiceId;
			activity.handler.obtainMessage(5, voiceId).sendToTarget();
			activity.handler.postDelayed(level, 200);
		}

		public void stop(String voiceId) {
			if (recorder == null || voiceId == null || !voiceId.equals(recording))
				return;
			activity.handler.removeCallbacks(level);
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
			recording = null;
		}

		int getLevel() {
			return recorder == null ? 0 : Math.min(3, recorder.getMaxAmplitude() * 4 / 32768);
		}
	}

	/** Stores a recorded voice message, then has the handler send it (9). */
	public static class VoiceStore {

		private final ConversationActivity activity;

		VoiceStore(ConversationActivity activity) {
			this.activity = activity;
		}

		public void save(VoiceMessage message) {
			MessageDao.getInstance(activity).saveMessage(message);
			activity.handler.obtainMessage(9, message.getId()).sendToTarget();
		}
	}
}
