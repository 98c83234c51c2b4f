package com.belralio.mechatlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.ChatServer;

public class LeaveMessageActivityTest extends ChatTest {

	private static LeaveMessageActivity fill(LeaveMessageActivity a, String content, String contact) {
		((EditText) view(a, "inputContentEv")).setText(content);
		((EditText) view(a, "inputContactEv")).setText(contact);
		view(a, "confirmBtn").performClick();
		return a;
	}

	@Test
	public void aLeftMessageReachesTheServer() throws Exception {
		returningVisitor();
		final LeaveMessageActivity a = fill(Robolectric.buildActivity(LeaveMessageActivity.class).setup().get(),
				"发票怎么开?", "someone@example.com");
		waitFor(() -> a.isFinishing());
		assertEquals("email", ChatServer.LEFT_MESSAGES.get(0).get("contactType"));
		assertEquals("发票怎么开?", ChatServer.LEFT_MESSAGES.get(0).get("content"));
		assertEquals(VISITOR, ChatServer.LEFT_MESSAGES.get(0).get("cookie"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyContentOrAWrongContactIsRefused() throws Exception {
		LeaveMessageActivity a = Robolectric.buildActivity(LeaveMessageActivity.class).setup().get();
		fill(a, "  ", "13800000000");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		fill(a, "你好", "not a contact");
		assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
		fill(a, "你好", "");
		assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ChatServer.LEFT_MESSAGES.isEmpty());
		assertFalse(a.isFinishing());
	}

	@Test
	public void theContactIsTakenAsPhoneEmailOrQq() {
		LeaveMessageActivity a = Robolectric.buildActivity(LeaveMessageActivity.class).setup().get();
		String[][] cases = { { "13800000000", "tel" }, { "a.b@example.com", "email" }, { "12345", "QQ" } };
		for (String[] c : cases) {
			((EditText) view(a, "inputContactEv")).setText(c[0]);
			assertTrue(LeaveMessageActivity.checkContactInput(a));
			assertEquals(c[1], LeaveMessageActivity.getContactType(a));
		}
	}
}
