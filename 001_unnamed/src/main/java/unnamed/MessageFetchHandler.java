/*
 * Handles the reply to a message-history fetch. On success, each element of "msgs" is parsed into
 * a Message2 and added to the caller's list. The whole list is then saved through the client's
 * messageDao and passed to onSuccess. Any failure, a false "success" flag or a JSON error goes to
 * onError with "unknow", except a JSON-object failure whose throwable text contains "timed out".
 */
package unnamed;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageFetchHandler extends JsonResponseHandler {
    final MeChatClient chatClient;

    /**
     * The caller's list, filled in place; whatever it held before is saved and returned together
     * with the new entries.
     */
    private final List messages;
    private final MessagesListener callback;

    MessageFetchHandler(MeChatClient mcChatClient, List messages2, MessagesListener messagesListener) {
        chatClient = mcChatClient;
        messages = messages2;
        callback = messagesListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        String error = throwable + " " + responseString;
        callback.onError("unknow");
        Logger3.error("MeChatClient", "getMessageFromNet " + error);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        callback.onError("unknow");
        Logger3.error("MeChatClient", "getMessageFromNet " + error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        String errorThrowable=throwable+"";
        // Example: a throwable whose toString is "java.net.SocketTimeoutException: Read timed out"
        // matches. A null throwable turns into "null" and gives "unknow".
        if (errorThrowable.contains("timed out")) {
            callback.onError("timed out");
        } else {
            callback.onError("unknow");
        }
        Logger3.error("MeChatClient", "getMessageFromNet " + error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // A missing "success" or "msgs" field throws here and takes the catch path.
            boolean isOk = response.getBoolean("success");
            if (isOk) {
                Logger3.debug("MeChatClient", "getMessageFromNet suc response = " + response);
                JSONArray array = response.getJSONArray("msgs");
                // A bad element aborts the loop. Messages added so far stay in the list, but
                // nothing is saved and only the error callback is called.
                for (int k = 0; k < array.length(); k++) {
                    Message2 msg = JsonMapper.parseMessage(array.getJSONObject(k));
                    messages.add(msg);
                }
                // Saving covers the full list, so it runs only after every element has parsed.
                chatClient.messageDao.saveMessages(messages);
                callback.onSuccess(messages);
            } else {
                callback.onError("unknow");
                Logger3.error("MeChatClient", "getMessageFromNet failed response = " + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("unknow");
            Logger3.error("MeChatClient", "getMessageFromNet failed catch exception response = " + response);
        }
    }

}
