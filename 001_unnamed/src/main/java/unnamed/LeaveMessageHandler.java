/*
 * Handles the server reply to a leave-message request and tracks the message's delivery state. A
 * reply with "success" true marks the message "arrived", saves it through MessageDao and reports
 * it via onMessage. A false flag or a transport failure marks it "failure", saves it and reports
 * via onMessageWithId. The failure reason is "timed out" only for a JSON-object failure whose
 * throwable text contains that phrase.
 */
package unnamed;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发留言,处理返回
 */
class LeaveMessageHandler extends JsonResponseHandler {
    final MeChatClient chatClient;

    private final Message2 message;
    private final MessageCallback callback;

    LeaveMessageHandler(MeChatClient mcChatClient, MessageCallback messageCallback, Message2 message2) {
        chatClient = mcChatClient;
        callback = messageCallback;
        this.message = message2;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The status is changed in memory first and then persisted, so the callback gets the
        // message in its saved state.
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.debug("MeChatClient", "sendLeaveMessage failed = " + throwable + " " + responseString);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.debug("MeChatClient", "sendLeaveMessage failed = " + throwable + " " + errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A null throwable yields the text "null", which does not match and leads to "unknow".
        String errorThrowable = throwable + "";
        message.setStatus("failure");
        MessageDao.getInstance().updateMessage(message);
        if (errorThrowable.contains("timed out")) {
            callback.onMessageWithId(message, "timed out");
        } else {
            callback.onMessageWithId(message, "unknow");
        }
        Logger3.debug("MeChatClient", "sendLeaveMessage failed = " + throwable + " " + errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Logger3.debug("MeChatClient", "sendLeaveMessage suc response = " + response);
        try {
            // A reply without a "success" field throws JSONException. The catch only prints it, so
            // no status change or callback follows.
            if (response.getBoolean("success")) {
                // The arrived status and the save happen only when a callback is present.
                if (callback != null) {
                    message.setStatus("arrived");
                    MessageDao.getInstance().updateMessage(message);
                    callback.onMessage(message);
                }

            } else {
                message.setStatus("failure");
                MessageDao.getInstance().updateMessage(message);
                // The reason passed is the whole reply JSON as text, not a fixed code.
                callback.onMessageWithId(message, response.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
