package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics log server: {@code POST /logserver/3gjyz/<eventKey>} with the body
 * {@code {"data":[<event>, ...]}}. It keeps each event it accepts in memory and answers {@code SUCCESS}, or
 * {@code FAILURE} when the body holds no event object; a test can make it answer an error status instead.
 */
public final class LogServer implements HttpHandler {

	/** One accepted event: the key from the path and its data object. */
	public static final class Event {
		public final String key;
		public final JsonObject data;

		Event(String key, JsonObject data) {
			this.key = key;
			this.data = data;
		}
	}

	private static final List<Event> events = new ArrayList<Event>();
	private static int posts;
	private static int failStatus;

	/** Forgets the events and answers normally again. */
	public static synchronized void reset() {
		events.clear();
		posts = 0;
		failStatus = 0;
	}

	/** Answers every request with this error status (0: answer normally). */
	public static synchronized void failWith(int status) {
		failStatus = status;
	}

	public static synchronized List<Event> events() {
		return new ArrayList<Event>(events);
	}

	/** How many requests came in, refused ones too. */
	public static synchronized int posts() {
		return posts;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String key = path.substring(path.lastIndexOf('/') + 1);
		String body = AppServer.body(exchange);
		int status = 200;
		String answer = "FAILURE";
		synchronized (LogServer.class) {
			posts++;
			if (failStatus != 0) {
				status = failStatus;
				answer = "ERROR";
			} else if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/logserver/3gjyz/") && key.length() > 0) {
				JsonArray data = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
				for (JsonElement event : data) {
					if (event.isJsonObject()) {
						events.add(new Event(key, event.getAsJsonObject()));
						answer = "SUCCESS";
					}
				}
			} else {
				status = 404;
			}
		}
		AppServer.reply(exchange, status, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}
}
