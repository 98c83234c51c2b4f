/*
 * Handles the reply to the request that puts the user online. With "success" true it stores the
 * auto-reply text and delay in the shared config, replaces the UserInfo singleton with one parsed
 * from the reply, saves an "alloc_us" AllocMessage event and calls onSuccess(true, info). With
 * false it calls onSuccess(false, null). In both of these cases it then starts MechatService;
 * transport and JSON errors call onFailure instead.
 */
package unnamed;

import android.content.Intent;

import com.belralio.mechatlibrary.MechatService;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineHandler extends JsonResponseHandler {
    final MeChatClient chatClient;

    private final LoginCallback callback;

    OnlineHandler(MeChatClient mcChatClient, LoginCallback loginListener) {
        chatClient = mcChatClient;
        callback = loginListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        String error = throwable + " " + responseString;
        callback.onFailure("unknow");
        Logger3.error("MeChatClient", "letUserOnline failed " + error);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        callback.onFailure("unknow");
        Logger3.error("MeChatClient", "letUserOnline failed " + error);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String error = throwable + " " + errorResponse;
        String errorThrowable=throwable+"";
        if (errorThrowable.contains("timed out")) {
            callback.onFailure("timed out");
        } else {
            callback.onFailure("unknow");
        }
        Logger3.error("MeChatClient", "letUserOnline failed " + error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            boolean isOk = response.getBoolean("success");
            Logger3.debug("MeChatClient", " online suc response = " + response);
            // Set as soon as the "success" field is read, whichever way it points.
            MeChatClient.isOnline = true;
            if (isOk) {
                // optString with a null fallback leaves these fields null when they are absent.
                // SendMessageHandler schedules an auto-reply only when both are set.
                MeChatClient.autoResponseConfig.setUrspTime(response.optString("ursptime", null));
                MeChatClient.autoResponseConfig.setUrspMsg(response.optString("urspmsg", null));
                UserInfo newUserInfo = JsonMapper.parseUserInfo(response);
                UserInfo.setInstance(newUserInfo);
                AllocMessage event=new AllocMessage();
                // The event's user name comes from the phone field of the parsed UserInfo.
                event.setUserName(newUserInfo.getPhone());
                // The server timestamp is used when present; otherwise the current time in
                // milliseconds is used, as text.
                if (response.has("timestamp")) {
                    event.setMsgTime(response.getString("timestamp"));
                } else {
                    event.setMsgTime(System.currentTimeMillis()+"");
                }
                event.setAction("alloc_us");
                event.setUserId(newUserInfo.getUserId());
                chatClient.eventStore.saveEvent(event);
                callback.onSuccess(true, newUserInfo);
            } else {
                Logger3.debug("MeChatClient", "online onFailure = no online userver code 105" +response);
                callback.onSuccess(false, null);
            }
            // Reached on both the true and false paths, but not after a JSON error, which skips to
            // the catch.
            Intent intent = new Intent(MeChatClient.context, MechatService.class);
            MeChatClient.context.startService(intent);
        } catch (JSONException e) {
            // A missing "success" field lands here before the online flag is set. The service is
            // not started, and only onFailure("unknow") runs.
            e.printStackTrace();
            Logger3.error("MeChatClient", "online failed catch JSONException" + response);
            callback.onFailure("unknow");
        }
    }
}
