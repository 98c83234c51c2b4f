package com.belralio.mechatlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import stubs.AppServer;
import stubs.ChatServer;
import unnamed.ChatStateManager;
import unnamed.EventDao;
import unnamed.FileCache2;
import unnamed.MeChatClient;
import unnamed.MessageDao;
import unnamed.ResourceUtil;
import unnamed.UserInfo;

/** The chat's jobs run against the stand-in chat server, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatTest {

	static final String VISITOR = "visitor-a";

	@Before
	public void startServer() throws Exception {
		AppServer.start();
		ChatServer.reset();
		ChatServer.addAgent("a1", "Alice", "alice.png", "在线");
		// each run is a new app: the chat's singletons begin again
		for (Class<?> c : new Class<?>[] { MeChatClient.class, MessageDao.class, EventDao.class, ChatStateManager.class })
			for (String name : new String[] { "instance", "context" })
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					f.set(null, null);
				} catch (NoSuchFieldException e) {
					// not held by this class
				}
		UserInfo.setInstance(null);
	}

	/** A returning visitor: the app holds the cookie the server knows. */
	static ChatServer.Conversation returningVisitor() {
		new FileCache2(RuntimeEnvironment.getApplication()).setCookie(VISITOR);
		return ChatServer.conversation(VISITOR);
	}

	static String cookie() {
		return new FileCache2(RuntimeEnvironment.getApplication()).getCookie();
	}

	static JSONObject lastOnServer() {
		List<JSONObject> messages = ChatServer.conversation(cookie()).messages;
		return messages.get(messages.size() - 1);
	}

	/** Lets the main thread run until the condition holds (replies arrive from the server's thread). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 0);
	}

	/** As waitFor, the clock moving on 100 ms a turn (for what the app schedules: polls, auto replies). */
	static void waitTicking(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 100);
	}

	private static void waitFor(Callable<Boolean> condition, long tickMs) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(tickMs));
			if (condition.call())
				return;
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static View view(android.app.Activity a, String id) {
		return a.findViewById(ResourceUtil.getResId(a, "id", id));
	}

	static String text(android.app.Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	static void assertContains(String whole, String part) {
		assertTrue("'" + part + "' not in '" + whole + "'", whole.contains(part));
	}

	static void assertVisible(boolean visible, View v) {
		assertEquals(visible ? View.VISIBLE : View.GONE, v.getVisibility());
	}
}
