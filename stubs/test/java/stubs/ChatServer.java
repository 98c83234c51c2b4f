package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the customer-service chat server and its upload hosts (the real ones cannot be had),
 * served by AppServer at its root: the chat API under /sdk/, the picture upload at /, the voice
 * upload at /mkblk/ and /mkfile/, the stored files under /chatfiles/. It keeps visitors'
 * conversations, their messages and events, uploaded files and the agents in memory; allocates an
 * online agent; answers each poll with the oldest item not yet delivered. A run plays the agents
 * through the static methods.
 */
public class ChatServer implements HttpHandler {

	/** An agent of the unit; the avatar is a file name under /chatfiles/. */
	public static class Agent {
		final String id, name, avatar, status;
		boolean online = true;

		Agent(String id, String name, String avatar, String status) {
			this.id = id;
			this.name = name;
			this.avatar = avatar;
			this.status = status;
		}
	}

	/** One visitor's conversation. */
	public static class Conversation {
		public Agent agent;
		public final List<JSONObject> messages = new ArrayList<JSONObject>();
		public final List<JSONObject> events = new ArrayList<JSONObject>();
		public final List<JSONObject> pending = new ArrayList<JSONObject>();
		public final Map<String, String> attributes = new HashMap<String, String>();
		public String typing;
	}

	static final Map<String, Agent> AGENTS = new LinkedHashMap<String, Agent>();
	public static final Map<String, Conversation> CONVERSATIONS = new LinkedHashMap<String, Conversation>();
	public static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();
	static final Map<String, byte[]> BLOCKS = new HashMap<String, byte[]>();
	static final List<String> TOKENS = new ArrayList<String>();
	public static final List<Map<String, String>> LEFT_MESSAGES = new ArrayList<Map<String, String>>();
	public static int polls;
	static String autoReply, autoReplyDelay;
	/** This server's address as its clients reach it, for the avatars' addresses. */
	static String host;
	static int counter;

	public static synchronized void reset() {
		AGENTS.clear();
		CONVERSATIONS.clear();
		FILES.clear();
		BLOCKS.clear();
		TOKENS.clear();
		LEFT_MESSAGES.clear();
		polls = 0;
		autoReply = autoReplyDelay = null;
	}

	public static synchronized void addAgent(String id, String name, String avatar, String status) {
		AGENTS.put(id, new Agent(id, name, avatar, status));
	}

	public static synchronized void setOnline(String agentId, boolean online) {
		AGENTS.get(agentId).online = online;
	}

	public static synchronized void setAutoReply(String text, String delaySeconds) {
		autoReply = text;
		autoReplyDelay = delaySeconds;
	}

	/** The conversation of a visitor, begun if new. */
	public static synchronized Conversation conversation(String cookie) {
		if (!CONVERSATIONS.containsKey(cookie))
			CONVERSATIONS.put(cookie, new Conversation());
		return CONVERSATIONS.get(cookie);
	}

	/** The agent of the conversation says something: type normal, image or voice (a file for the last two). */
	public static synchronized JSONObject agentSays(String cookie, String kind, String content, byte[] file)
			throws JSONException {
		Conversation c = CONVERSATIONS.get(cookie);
		JSONObject m = message("us_" + kind, content, c.agent);
		if (file != null) {
			String name = "chatfiles/" + m.getString("_id") + (kind.equals("voice") ? ".amr" : ".jpg");
			FILES.put(name, file);
			m.put("path", "https://files.cdn.example/" + name);
		}
		c.messages.add(m);
		c.pending.add(m);
		return m;
	}

	/** The agent of the conversation is typing. */
	public static synchronized void agentTyping(String cookie) throws JSONException {
		CONVERSATIONS.get(cookie).pending.add(new JSONObject().put("_id", id("n")).put("type", "us_inputting"));
	}

	/** The conversation passes to another agent. */
	public static synchronized void redirect(String cookie, String agentId) throws JSONException {
		Conversation c = CONVERSATIONS.get(cookie);
		Agent from = c.agent, to = AGENTS.get(agentId);
		c.agent = to;
		JSONObject event = event("redirect", from).put("redirect_usname", to.name).put("redirect_usid", to.id)
				.put("redirect_usavatar", to.avatar);
		c.events.add(event);
		c.pending.add(new JSONObject().put("_id", event.getString("_id")).put("type", "us_redirect").put("userver",
				agentJson(new JSONObject(), to)));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		host = exchange.getRequestHeaders().getFirst("Host");
		byte[] body = readAll(exchange.getRequestBody());
		Object reply;
		int status = 200;
		try {
			synchronized (ChatServer.class) {
				if (path.startsWith("/sdk/")) {
					reply = api(path.substring(5), form(new String(body, StandardCharsets.UTF_8)));
				} else if (path.equals("/") && "POST".equals(exchange.getRequestMethod())) {
					reply = uploadPicture(exchange.getRequestHeaders().getFirst("Content-Type"), body);
				} else if (path.startsWith("/mkblk/")) {
					reply = path.equals("/mkblk/" + body.length) ? new JSONObject().put("ctx", store(BLOCKS, id("c"), body))
							: null;
				} else if (path.startsWith("/mkfile/")) {
					byte[] block = BLOCKS.get(new String(body, StandardCharsets.UTF_8));
					reply = block != null && path.equals("/mkfile/" + block.length) ? new JSONObject().put("success", true)
							.put("file", store(FILES, "chatfiles/" + id("v") + ".amr", block)) : null;
				} else if (path.startsWith("/chatfiles/")) {
					byte[] file = FILES.get(path.substring(1));
					if (file == null) {
						AppServer.reply(exchange, 404, "text/plain", new byte[0]);
					} else {
						AppServer.reply(exchange, 200, "application/octet-stream", file);
					}
					return;
				} else { // not the chat's: as if nothing served the path
					AppServer.reply(exchange, 404, "text/plain", new byte[0]);
					return;
				}
			}
		} catch (JSONException e) {
			reply = null;
		}
		if (reply == null) {
			status = 400;
			reply = "{\"success\":false}";
		}
		AppServer.reply(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private Object api(String call, Map<String, String> p) throws JSONException {
		String cookie = p.get("cookie");
		Conversation c = cookie == null ? null : CONVERSATIONS.get(cookie);
		if (call.equals("cookie")) {
			if (c == null) {
				cookie = cookie != null ? cookie : id("visitor");
				CONVERSATIONS.put(cookie, new Conversation());
			}
			return ok().put("cookie", cookie);
		}
		if (call.equals("leave")) {
			if (isEmpty(p.get("content")) || isEmpty(p.get("contact")))
				return new JSONObject().put("success", false);
			LEFT_MESSAGES.add(p);
			return ok();
		}
		if (c == null)
			return new JSONObject().put("success", false);
		if (call.equals("set/attrs")) {
			c.attributes.putAll(p);
			return ok();
		}
		if (call.equals("online")) {
			if (!allocate(c, "alloc_us"))
				return new JSONObject().put("success", false).put("code", 105);
			JSONObject reply = agentJson(ok(), c.agent).put("usstatus", c.agent.status).put("timestamp",
					now() + "");
			if (autoReply != null)
				reply.put("urspmsg", autoReply).put("ursptime", autoReplyDelay);
			return reply;
		}
		if (call.equals("send")) {
			Agent before = c.agent;
			if (!allocate(c, "re_alloc_us"))
				return new JSONObject().put("success", false);
			String type = p.get("type").equals("text") ? "normal" : p.get("type");
			JSONObject m = message("user_" + type, p.get("content"), null);
			if (p.get("path") != null)
				m.put("path", p.get("path"));
			c.messages.add(m);
			JSONObject reply = ok().put("msgid", m.getString("_id")).put("createdTime", m.getString("createdTime"));
			return before == c.agent ? reply : agentJson(reply, c.agent);
		}
		if (call.equals("messages")) {
			c.pending.removeAll(c.messages);
			List<JSONObject> last = c.messages.subList(Math.max(0, c.messages.size() - 20), c.messages.size());
			return ok().put("msgs", new JSONArray(last));
		}
		if (call.equals("events")) {
			JSONArray events = new JSONArray();
			for (int i = c.events.size() - 1; i >= 0; i--)
				events.put(c.events.get(i));
			return ok().put("events", events);
		}
		if (call.equals("poll")) {
			polls++;
			JSONArray msgs = new JSONArray();
			if (!c.pending.isEmpty())
				msgs.put(c.pending.remove(0));
			return ok().put("msgs", msgs);
		}
		if (call.equals("inputting")) {
			c.typing = new JSONObject(p.get("data")).getString("content");
			return ok();
		}
		if (call.equals("image/token")) {
			TOKENS.add(id("token"));
			return ok().put("token", TOKENS.get(TOKENS.size() - 1));
		}
		return null;
	}

	/** Keeps the conversation's agent while online, else gives it an online one and records the event; false when none is online. */
	private static boolean allocate(Conversation c, String action) throws JSONException {
		if (c.agent != null && c.agent.online)
			return true;
		for (Agent a : AGENTS.values())
			if (a.online) {
				c.agent = a;
				c.events.add(event(c.events.isEmpty() ? "alloc_us" : action, a));
				return true;
			}
		return false;
	}

	/** A multipart upload with a token this server gave: the file is kept and its key returned. */
	private static Object uploadPicture(String contentType, byte[] body) throws JSONException {
		if (contentType == null || !contentType.contains("boundary="))
			return null;
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, String> parts = new HashMap<String, String>();
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0)
				continue;
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
		}
		if (!TOKENS.remove(parts.get("token")) || parts.get("file") == null || parts.get("key") == null)
			return null;
		return new JSONObject().put("key",
				store(FILES, "chatfiles/" + parts.get("key"), parts.get("file").getBytes(StandardCharsets.ISO_8859_1)));
	}

	private static JSONObject message(String type, String content, Agent from) throws JSONException {
		JSONObject m = new JSONObject().put("_id", id("m")).put("type", type).put("content", content)
				.put("createdTime", now() + "");
		return from == null ? m : m.put("usname", from.name);
	}

	private static JSONObject event(String type, Agent agent) throws JSONException {
		return agentJson(new JSONObject().put("_id", id("e")).put("type", type).put("createdTime", now() + ""), agent);
	}

	private static JSONObject agentJson(JSONObject json, Agent agent) throws JSONException {
		return json.put("usname", agent.name).put("usid", agent.id).put("usavatar",
				"http://" + host + "/chatfiles/" + agent.avatar);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("success", true);
	}

	private static long last;

	/** Epoch milliseconds, rising with each use so that the order of events is kept. */
	private static long now() {
		last = Math.max(last + 1, System.currentTimeMillis());
		return last;
	}

	private static String id(String prefix) {
		return prefix + (++counter);
	}

	private static String store(Map<String, byte[]> map, String key, byte[] data) {
		map.put(key, data);
		return key;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
