package com.unicom.android.game.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.AppServer;
import stubs.LogServer;
import unnamed.BufferedFileStore;
import unnamed.HostSetting;
import unnamed.HttpRequester;
import unnamed.LogQueue;
import unnamed.UpdateXmlHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogAgentTest {
	private Context context;

	@Before
	public void setUp() {
		System.setProperty(HostSetting.PROPERTY, "127.0.0.1:" + AppServer.start().port());
		LogServer.reset();
		context = RuntimeEnvironment.getApplication();
	}

	/** The agent as the app's analytics reporter joins it, at the given log address. */
	private LogAgent agent() {
		LogQueue queue = new LogQueue(new BufferedFileStore(new File(context.getCacheDir(), "log"), 1024),
				new UpdateXmlHandler(new HttpRequester(context)), 1);
		queue.start();
		return new LogAgent(context, "http://logs.example:8061/logserver/3gjyz", queue);
	}

	/** An agent whose log host is a loopback port nothing listens on. */
	private LogAgent agentWithServerDown() throws Exception {
		String host = System.getProperty(HostSetting.PROPERTY);
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty(HostSetting.PROPERTY, "127.0.0.1:" + socket.getLocalPort());
		socket.close();
		try {
			return agent();
		} finally {
			System.setProperty(HostSetting.PROPERTY, host);
		}
	}

	private static JSONObject data(String type) throws Exception {
		return new JSONObject().put("type", type).put("imei", "0000000000");
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++)
			Thread.sleep(50);
		assertTrue(condition.call());
	}

	private static void waitForRows(final LogAgent agent, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return agent.mLogDB.getLogEevent().size() == rows;
			}
		});
	}

	/** Sends one event with a listener and waits for its result: every request added before it is done. */
	private static boolean send(LogAgent agent, String key, JSONObject data) throws Exception {
		final boolean[] result = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		agent.onEvent(key, data, new LogResultListener() {
			public void onLogResult(boolean success) {
				result[0] = success;
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return result[0];
	}

	@Test
	public void recordStoresAnEventTheServerDidNotTake() throws Exception {
		LogServer.failWith(500);
		LogAgent agent = agent();
		agent.onEvent("3gwoLogin", data("1"));
		waitForRows(agent, 1);
		List<LogEvent> stored = agent.mLogDB.getLogEevent();
		assertEquals("3gwoLogin", stored.get(0).getEventKey());
		assertEquals(data("1").toString(), stored.get(0).getEventData());
		assertEquals(1, LogServer.posts());
	}

	@Test
	public void uploadSendsStoredEventsAndDropsTheAcceptedOnes() throws Exception {
		LogServer.failWith(500);
		LogAgent agent = agent();
		agent.onEvent("3gwoLogin", data("1"));
		agent.onEvent("3gwoClick", data("2"));
		waitForRows(agent, 2);
		LogServer.reset();
		agent.uploadAllLog();
		waitForRows(agent, 0);
		List<LogServer.Event> received = LogServer.events();
		assertEquals(2, received.size());
		assertEquals("3gwoLogin", received.get(0).key);
		assertEquals("1", received.get(0).data.get("type").getAsString());
		assertEquals("3gwoClick", received.get(1).key);
		assertEquals("0000000000", received.get(1).data.get("imei").getAsString());
	}

	@Test
	public void anAcceptedEventIsNotStored() throws Exception {
		LogAgent agent = agent();
		assertTrue(send(agent, "3gwoShare", data("3")));
		assertEquals("3gwoShare", LogServer.events().get(0).key);
		assertEquals(0, agent.mLogDB.getLogEevent().size());
	}

	@Test
	public void eventsStayWhileTheServerIsDownAndGoOutOnTheNextUpload() throws Exception {
		LogAgent down = agentWithServerDown();
		down.onEvent("3gwoLogin", data("1"));
		waitForRows(down, 1);
		down.uploadAllLog();
		down.uploadLogThread.join();
		assertFalse(send(down, "3gwoClick", data("2")));
		waitForRows(down, 2);
		LogAgent up = agent();
		up.uploadAllLog();
		waitForRows(up, 0);
		assertEquals(2, LogServer.events().size());
	}

	@Test
	public void aRefusedLoginIsTriedOnceMoreThenTheEventIsStored() throws Exception {
		LogServer.failWith(403);
		LogAgent agent = agent();
		assertFalse(send(agent, "3gwoLogin", data("1")));
		waitForRows(agent, 1);
		assertEquals(2, LogServer.posts());
	}

	@Test
	public void aFailureReplyKeepsTheEventOnce() throws Exception {
		LogAgent agent = agent();
		agent.onEvent("3gwoDetail", "not json");
		waitForRows(agent, 1);
		agent.uploadAllLog();
		agent.uploadLogThread.join();
		assertTrue(send(agent, "3gwoDetail", data("4")));
		assertEquals(1, agent.mLogDB.getLogEevent().size());
		assertEquals(1, LogServer.events().size());
	}

	@Test
	public void anEventWithoutAKeyIsNotSent() throws Exception {
		LogAgent agent = agent();
		agent.onEvent("", data("1"));
		assertTrue(send(agent, "3gwoAccess", data("2")));
		assertEquals(1, LogServer.posts());
		assertEquals(0, agent.mLogDB.getLogEevent().size());
	}
}
