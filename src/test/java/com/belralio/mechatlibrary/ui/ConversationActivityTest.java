package com.belralio.mechatlibrary.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.mechatlibrary.MechatService;
import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FeaturedTasksTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubs.ChatServer;
import unnamed.FileUtil2;
import unnamed.Message2;
import unnamed.MessageDao;
import unnamed.ResourceUtil;
import unnamed.TextMessage2;
import unnamed.VoiceMessage;

public class ConversationActivityTest extends ChatTest {

	static ConversationActivity openChatOnline() throws Exception {
		final ConversationActivity a = openChat();
		// online, and the history in (its agent row shows)
		waitFor(() -> ConversationActivity.isOnline(a) && rows(a).contains("为您服务"));
		return a;
	}

	static ConversationActivity openChat() {
		ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class)
				.setup();
		return controller.get();
	}

	/** MechatService as Android runs it once the app has started it. */
	static MechatService runStartedService() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService();
		ServiceController<MechatService> service = Robolectric.buildService(MechatService.class, started).create()
				.startCommand(0, 1);
		return service.get();
	}

	static Message2 lastShown(ConversationActivity a) {
		List<Message2> list = ConversationActivity.getMessageList(a);
		return list.get(list.size() - 1);
	}

	/** The texts the list's rows show. */
	static String rows(ConversationActivity a) {
		ListView list = ConversationActivity.getListView(a);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			collect(list.getAdapter().getView(i, null, list), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			sb.append(((TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
	}


	/** Settings tab → customer service → online chat, as the logged-in user taps it; the chat screen as Android starts it. */
	static ConversationActivity openFromSettings(Activity more) throws Exception {
		more.findViewById(R.id.customer_service_meiqia).performClick();
		final ConversationActivity a = Robolectric
				.buildActivity(ConversationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
				.setup().get();
		waitFor(() -> rows(a).contains("为您服务") && ChatServer.CONVERSATIONS.values().stream()
				.anyMatch(c -> c.attributes.containsKey("realName")));
		return a;
	}

	@Test
	public void aFirstChatIsOneNamedVisitorKeptOnTheSecondOpening() throws Exception {
		Activity more = FeaturedTasksTest.tab(FeaturedTasksTest.loggedIn("gh5005"), R.id.main_gengduo_btn);
		more.findViewById(R.id.pageview_setting_customerservice_layout).performClick();
		ConversationActivity a = openFromSettings(more);
		assertEquals("Alice", text(a, "mc_service_name_tv"));
		assertEquals("在线", text(a, "mc_status_tv"));
		assertVisible(true, ConversationActivity.getOnlineLayout(a));
		assertEquals(1, ChatServer.CONVERSATIONS.size()); // one visitor: the chat's and the named one
		final String visitor = cookie();
		assertEquals("gh5005", ChatServer.conversation(visitor).attributes.get("realName"));
		((EditText) view(a, "mc_input_et")).setText("你好");
		view(a, "mc_send_btn").performClick();
		waitFor(() -> "你好".equals(lastOnServer().optString("content")));
		view(a, "chat_back").performClick();

		ChatServer.agentSays(visitor, "normal", "上次的回答", null);
		final ConversationActivity again = openFromSettings(more);
		waitFor(() -> rows(again).contains("上次的回答"));
		assertEquals(visitor, cookie());
		assertEquals(1, ChatServer.CONVERSATIONS.size());
	}

	@Test
	public void sentTextTurnsArrivedWithTheServersId() throws Exception {
		ConversationActivity a = openChatOnline();
		((EditText) view(a, "mc_input_et")).setText("你好");
		view(a, "mc_send_btn").performClick();
		final Message2 sent = lastShown(a);
		assertEquals("sending", sent.getStatus());
		assertContains(rows(a), "你好");
		waitFor(() -> "arrived".equals(sent.getStatus()));
		assertEquals("你好", lastOnServer().getString("content"));
		assertEquals(lastOnServer().getString("_id"), sent.getId());
		assertEquals("", text(a, "mc_input_et"));
	}

	@Test
	public void anAgentChangeOnSendingIsShown() throws Exception {
		final ConversationActivity a = openChatOnline();
		ChatServer.setOnline("a1", false);
		ChatServer.addAgent("a2", "Bob", "bob.png", "在线");
		((EditText) view(a, "mc_input_et")).setText("还在吗");
		view(a, "mc_send_btn").performClick();
		waitFor(() -> "Bob".equals(text(a, "mc_service_name_tv")));
		assertContains(rows(a), "Bob 为您服务");
	}

	@Test
	public void aPictureFromTheCameraIsUploadedAndSent() throws Exception {
		ConversationActivity a = openChatOnline();
		view(a, "mc_picture_btn").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream photo = new FileOutputStream(output.getPath());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		photo.close();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
		final Message2 picture = lastShown(a);
		waitFor(() -> "arrived".equals(picture.getStatus()));
		JSONObject onServer = lastOnServer();
		assertEquals("user_image", onServer.getString("type"));
		String key = onServer.getString("path").substring(onServer.getString("path").indexOf("chatfiles/"));
		assertTrue(ChatServer.FILES.get(key).length > 0);
	}

	@Test
	public void aVoiceMessageIsRecordedSentAndPlayed() throws Exception {
		final ConversationActivity a = openChatOnline();
		View record = view(a, "mc_record_btn");
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ConversationActivity.getVoicePop(a).isShowing());
		// the device's microphone fills the recording's file, and its player knows the clip
		String path = FileUtil2.getVoiceFilePath(a, ConversationActivity.getVoiceId(a));
		byte[] clip = "#!AMR\nclip".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(path);
		out.write(clip);
		out.close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.parse(path)),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		Thread.sleep(1100);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> lastShown(a) instanceof VoiceMessage && "arrived".equals(lastShown(a).getStatus()));
		VoiceMessage voice = (VoiceMessage) lastShown(a);
		assertEquals(3, voice.getDuration());
		assertEquals("user_voice", lastOnServer().getString("type"));
		String key = lastOnServer().getString("path").substring(lastOnServer().getString("path").indexOf("chatfiles/"));
		assertArrayEquals(clip, ChatServer.FILES.get(key));

		ListView list = ConversationActivity.getListView(a);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		row.findViewById(ResourceUtil.getResId(a, "id", "content_voice_rl")).performClick();
		View icon = row.findViewById(ResourceUtil.getResId(a, "id", "pic_voice"));
		assertEquals(ResourceUtil.getResId(a, "drawable", "mc_voice_stop"),
				shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aTooShortRecordingIsDropped() throws Exception {
		ConversationActivity a = openChatOnline();
		int shown = ConversationActivity.getMessageList(a).size();
		View record = view(a, "mc_record_btn");
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, ConversationActivity.getMessageList(a).size());
	}

	@Test
	public void thePolledMessageIsSavedShownAndSounded() throws Exception {
		final ConversationActivity a = openChatOnline();
		runStartedService();
		final JSONObject said = ChatServer.agentSays(cookie(), "normal", "有什么可以帮您", null);
		waitTicking(() -> rows(a).contains("有什么可以帮您"));
		TextMessage2 stored = new TextMessage2(null);
		stored.setId(said.getString("_id"));
		assertTrue(MessageDao.getInstance().existsMessage(stored));
		assertTrue(shadowOf(ConversationActivity.getSoundPool(a))
				.wasResourcePlayed(ResourceUtil.getResId(a, "raw", "mc_new_message")));
	}

	@Test
	public void aVoiceFromTheAgentIsDownloadedBeforeItIsShown() throws Exception {
		final ConversationActivity a = openChatOnline();
		runStartedService();
		ChatServer.agentSays(cookie(), "voice", "语音", "#!AMR\nagent".getBytes("UTF-8"));
		waitTicking(() -> lastShown(a) instanceof VoiceMessage);
		assertTrue(FileUtil2.hasLocalFile((VoiceMessage) lastShown(a)));
	}

	@Test
	public void pollingResumesWhenTheNetworkComesBack() throws Exception {
		openChatOnline();
		runStartedService();
		waitFor(() -> ChatServer.polls > 0);
		for (int i = 0; i < 50; i++) { // the poll's reply comes in; the next poll waits for the clock
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		final int polls = ChatServer.polls;
		Context app = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager network = shadowOf(
				(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> ChatServer.polls > polls);
	}

	@Test
	public void theAgentTypingAndARedirectAreShown() throws Exception {
		final ConversationActivity a = openChatOnline();
		runStartedService();
		ChatServer.agentTyping(cookie());
		waitTicking(() -> "对方正在输入…".equals(text(a, "mc_status_tv")));
		ChatServer.addAgent("a2", "Bob", "bob.png", "在线");
		ChatServer.redirect(cookie(), "a2");
		waitTicking(() -> "Bob".equals(text(a, "mc_service_name_tv")));
		assertContains(rows(a), "Alice → Bob");
	}

	@Test
	public void theAgentSeesTheVisitorTypingAndStopping() throws Exception {
		ConversationActivity a = openChatOnline();
		final ChatServer.Conversation c = ChatServer.conversation(cookie());
		((EditText) view(a, "mc_input_et")).setText("你好");
		waitFor(() -> java.net.URLEncoder.encode("你好", "UTF-8").equals(c.typing));
		((EditText) view(a, "mc_input_et")).setText("");
		waitFor(() -> "".equals(c.typing));
	}

	@Test
	public void theAutoReplyFollowsASentMessage() throws Exception {
		ChatServer.setAutoReply("请稍候", "2");
		final ConversationActivity a = openChatOnline();
		((EditText) view(a, "mc_input_et")).setText("在吗");
		view(a, "mc_send_btn").performClick();
		waitTicking(() -> "请稍候".equals(lastShown(a).getContent()));
		assertEquals(1, lastShown(a).getDirection());
	}

	@Test
	public void aFailedMessageIsResent() throws Exception {
		final ConversationActivity a = openChatOnline();
		ChatServer.setOnline("a1", false);
		((EditText) view(a, "mc_input_et")).setText("第一句");
		view(a, "mc_send_btn").performClick();
		final Message2 failed = lastShown(a);
		waitFor(() -> "failure".equals(failed.getStatus()));
		ListView list = ConversationActivity.getListView(a);
		View resend = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(ResourceUtil.getResId(a, "id", "mc_item_resend"));
		assertVisible(true, resend);
		ChatServer.setOnline("a1", true);
		resend.performClick();
		waitFor(() -> "arrived".equals(failed.getStatus()));
		assertEquals("第一句", lastOnServer().getString("content"));
	}

	@Test
	public void aLongPressCopiesTheMessage() throws Exception {
		returningVisitor();
		ChatServer.agentSays(VISITOR, "normal", "订单号 12345", null);
		final ConversationActivity a = openChatOnline();
		waitFor(() -> rows(a).contains("订单号 12345"));
		ListView list = ConversationActivity.getListView(a);
		int position = 0;
		while (!"订单号 12345".equals(((Message2) ConversationActivity.getMessageList(a).get(position)).getContent()))
			position++;
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("订单号 12345", clip.getText().toString());
	}

	@Test
	public void earlierMessagesLoadAtTheTop() throws Exception {
		returningVisitor();
		ChatServer.agentSays(VISITOR, "normal", "今天", null);
		unnamed.MeChatClient.context = RuntimeEnvironment.getApplication();
		for (String old : Arrays.asList("上周一", "上周二")) {
			TextMessage2 m = new TextMessage2(old);
			m.setId(old);
			m.setCreateTime("1000" + old.length());
			m.setStatus("arrived");
			MessageDao.getInstance(RuntimeEnvironment.getApplication()).saveMessage(m);
		}
		final ConversationActivity a = openChat();
		waitFor(() -> rows(a).contains("今天"));
		ListView list = ConversationActivity.getListView(a);
		list.getOnItemLongClickListener();
		waitFor(() -> {
			list.setSelection(0);
			list.layout(0, 0, 480, 800);
			return rows(a).contains("上周二");
		});
		assertTrue(rows(a).indexOf("上周二") < rows(a).indexOf("今天"));
	}

	@Test
	public void withNoAgentOnlineTheChatOffersToLeaveAMessage() throws Exception {
		ChatServer.setOnline("a1", false);
		final ConversationActivity a = openChat();
		waitFor(() -> ConversationActivity.getOfflineLayout(a).getVisibility() == View.VISIBLE);
		assertVisible(false, ConversationActivity.getOnlineLayout(a));
		view(a, "mc_leave_message_btn").performClick();
		assertEquals(LeaveMessageActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withTheServerDownTheChatIsOffline() throws Exception {
		String host = System.getProperty("quametor.host");
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		System.setProperty("quametor.host", "127.0.0.1:" + free.getLocalPort());
		free.close();
		try {
			final ConversationActivity a = openChat();
			waitFor(() -> ConversationActivity.getOfflineLayout(a).getVisibility() == View.VISIBLE);
			assertEquals("客服不在线", text(a, "mc_status_tv"));
			assertVisible(false, ConversationActivity.getOnlineLayout(a));
		} finally {
			System.setProperty("quametor.host", host);
		}
	}

	@Test
	public void aTappedPictureOpensZoomed() throws Exception {
		returningVisitor();
		ChatServer.agentSays(VISITOR, "image", "图片", png());
		final ConversationActivity a = openChatOnline();
		final ListView list = ConversationActivity.getListView(a);
		waitFor(() -> ConversationActivity.getMessageList(a).size() > 1);
		int position = 0;
		while (((Message2) ConversationActivity.getMessageList(a).get(position)).getType() != 1)
			position++;
		final android.widget.ImageView picture = (android.widget.ImageView) list.getAdapter()
				.getView(position, null, list).findViewById(ResourceUtil.getResId(a, "id", "mc_item_image"));
		waitFor(() -> picture.hasOnClickListeners());
		picture.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZoomImageActivity.class.getName(), started.getComponent().getClassName());
		ZoomImageActivity zoom = org.robolectric.Robolectric.buildActivity(ZoomImageActivity.class, started).setup()
				.get();
		final android.widget.ImageView image = (android.widget.ImageView) view(zoom, "mc_zoom_iv");
		waitFor(() -> image.getDrawable() != null);
	}

	private static byte[] png() {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
