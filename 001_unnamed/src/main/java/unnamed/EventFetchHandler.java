/*
 * Handles the reply to an event fetch. On success it parses the "events" array into the caller's
 * list, drops the list's first entry, appends the five latest stored events and hands the list to
 * the callback. Every kind of failure goes to callback.onError. The reason is "timed out" only
 * when a JSON-object failure carries a throwable whose text contains that phrase, and "unknow"
 * otherwise.
 */
package unnamed;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventFetchHandler extends JsonResponseHandler {
    final MeChatClient chatClient;

    private final MessagesCallback callback;
    /**
     * List owned by the caller; it is filled in place, and the same object is passed to onSuccess.
     */
    private final List events;

    EventFetchHandler(MeChatClient chatClient, List events, MessagesCallback callback) {
        this.chatClient = chatClient;
        this.events = events;
        this.callback = callback;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(i, headers, responseString, throwable);
        String error = throwable + " " + responseString;
        callback.onError("unknow");
        Logger3.error("MeChatClient", "getEventFromNet " + error);

    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(i, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        callback.onError("unknow");
        Logger3.error("MeChatClient", "getEventFromNet " + error);

    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(i, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        String errorThrowable=throwable+"";
        // throwable+"" becomes "null" for a null throwable, so no exception arises here and the
        // result is "unknow".
        if (errorThrowable.contains("timed out")) {
            callback.onError("timed out");
        } else {
            callback.onError("unknow");
        }
        Logger3.error("MeChatClient", "getEventFromNet " + error);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        try {
            boolean isOk = response.getBoolean("success");
            if (isOk) {
                Logger3.debug("MeChatClient", "getEventFromNet suc response = " + response);
                JSONArray array = response.getJSONArray("events");
                events.addAll(JsonMapper.parseEvents(array));
                // Example: a list holding three parsed events keeps the last two. On an empty list
                // the guard skips the removal, which would otherwise throw.
                if (events.size() > 0) {
                    events.remove(0);
                }
                // The stored events are appended after the network ones, not merged with them.
                events.addAll(chatClient.eventStore.getLastEvents(5));
                callback.onSuccess(events);
            } else {
                callback.onError("unknow");
                Logger3.error("MeChatClient", "getEventFromNet failed response = " + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("unknow");
            Logger3.error("MeChatClient", "getEventFromNet failed catch exception response = " + response);
        }
    }
}
