/*
 * Handles the reply to sending a chat message. On success it takes the server's message id and
 * optional creation time, marks the message "arrived" and saves it. When the reply's "usname"
 * differs from the current user id, it rewrites the UserInfo singleton, saves and registers a
 * ReAllocUsEvent and broadcasts the event's id. It then reports the message and, if an auto-reply
 * is configured, schedules it on MeChatClient.handler. Failures and a false "success" flag mark
 * the message "failure", save it and report it through onMessageWithId.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发消息,处理返回
 */
class SendMessageHandler extends JsonResponseHandler {
    final MeChatClient chatClient;

    private final Message2 message;
    private final MessageListener callback;

    SendMessageHandler(MeChatClient mcChatClient, Message2 message2, MessageListener messageListener) {
        chatClient = mcChatClient;
        message = message2;
        callback = messageListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        message.setStatus("failure");
        String error = throwable + " " + responseString;
        chatClient.messageDao.updateMessage(message);
        callback.onMessageWithId(message, "unknow");
        Logger3.error("MeChatClient", "sendMCMessage failed" + error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        message.setStatus("failure");
        chatClient.messageDao.updateMessage(message);
        // In this handler only the JSON-array failure distinguishes "timed out"; the JSON-object
        // variant below reports "unknow" for every error.
        String errorThrowable = throwable + "";
        if (errorThrowable.contains("timed out")) {
            callback.onMessageWithId(message, "timed out");
        } else {
            callback.onMessageWithId(message, "unknow");
        }
        Logger3.error("MeChatClient", "sendMCMessage failed" + error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        message.setStatus("failure");
        chatClient.messageDao.updateMessage(message);

        callback.onMessageWithId(message, "unknow");
        Logger3.error("MeChatClient", "sendMCMessage failed" + error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Logger3.debug("MeChatClient", "sendMCMessage response = " + response);
        try {
            boolean isOk = response.getBoolean("success");
            if (isOk) {
                Logger3.debug("MeChatClient", "sendMCMessage suc");
                // A missing "msgid" throws JSONException, which is only printed, so neither the
                // status change nor a callback follows.
                String newId = response.getString("msgid");
                String newCreateTime = response.optString("createdTime", null);
                // The creation time is replaced only when the server sends one; otherwise the
                // local value stays.
                if (newCreateTime != null) {
                    message.setCreateTime(newCreateTime);
                }
                message.setStatus("arrived");
                // The store is updated while the message still carries its local id; only after
                // that is the id replaced on the object.
                chatClient.messageDao.updateMessageId(message, newId);
                message.setId(newId);
                Logger3.debug("MeChatClient", "suc save id = " + message.getId() + "   new id = " + newId);
                if (response.has("usname")) {
                    String newUserId = response.getString("usname");
                    // Example: if the reply's "usname" is "u2" while UserInfo holds "u1", the
                    // singleton is rewritten. If both are "u1", nothing below runs.
                    if (!newUserId.equals(UserInfo.getInstance().getUserId())) {
                        UserInfo newUserInfo = UserInfo.getInstance();

                        // The fields are reused as they stand: userId takes "usname", token takes
                        // "usid" and phone takes "usavatar".
                        newUserInfo.setUserId(newUserId);
                        newUserInfo.setToken(JsonMapper.getStringField("usid", response));
                        newUserInfo.setPhone(JsonMapper.getStringField("usavatar", response));
                        UserInfo.setInstance(newUserInfo);

                        // The event copies the values just stored: its avatar from phone, its user
                        // name from userId and its user id from token.
                        ReAllocUsEvent event = new ReAllocUsEvent();
                        event.setAvatarUrl(newUserInfo.getPhone());
                        event.setUserName(newUserInfo.getUserId());
                        event.setUserId(newUserInfo.getToken());
                        chatClient.eventStore.saveEvent(event);

                        // The event is put in ChatStateManager before the broadcast, so a receiver
                        // of the intent can look it up by the "eventId" extra.
                        ChatStateManager.getInstance().addEvent(event);

                        Intent intent = new Intent(ChatStateManager.getInstance().getReallocationAction());
                        intent.putExtra("eventId", event.getEventId());
                        MeChatClient.context.sendBroadcast(intent);

                        Logger3.debug("MeChatClient", "sendMCMessage REALLOCATION_EVENT");
                    }
                }
                callback.onMessage(message);
                String urspMsg = MeChatClient.autoResponseConfig.getUrspMsg();
                String urspTime = MeChatClient.autoResponseConfig.getUrspTime();
                Logger3.debug("MeChatClient", "urspMsg = " + urspMsg);
                Logger3.debug("MeChatClient", "urspTime = " + urspTime);
                if (urspMsg != null && urspTime != null && !urspMsg.trim().equals("")) {
                    Logger3.debug("MeChatClient", "sendMessage AUTO_RESPONSE");
                    // Clearing any pending what-0 message means each successful send restarts the
                    // timer, so only one auto-reply is pending at a time.
                    MeChatClient.handler.removeMessages(0);
                    Message msg = MeChatClient.handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = urspMsg;
                    // delay in seconds, 10 when the configured value is not a number
                    int time = 10;
                    try {
                        time = Integer.parseInt(urspTime);
                    } catch (NumberFormatException e) {

                    }
                    // Example: urspTime "30" delays the reply by 30000 ms; "abc" keeps the default
                    // and waits 10000 ms.
                    MeChatClient.handler.sendMessageDelayed(msg, time * 1000);

                }
            } else {
                message.setStatus("failure");
                // A false flag is reported as "no service online", not "unknow".
                callback.onMessageWithId(message, "no service online");
                chatClient.messageDao.updateMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
