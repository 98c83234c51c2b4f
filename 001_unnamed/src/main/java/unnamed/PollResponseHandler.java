/*
 * Handles each poll reply: when the JSON reports success, it tells MeChatClient, then acts only on
 * the first entry of msgs, recording its _id on the service before branching on the entry's type.
 * Chat messages are stored as arrived and broadcast, voice messages are stored and handed to the
 * service for download, and typing notices and redirects become local broadcasts. Whatever the
 * outcome, onFinish clears the service's polling flag and schedules the next poll.
 */
package unnamed;

import android.content.Intent;

import com.belralio.mechatlibrary.MechatService;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollResponseHandler extends JsonResponseHandler {
    final MechatService service;

    public PollResponseHandler(MechatService service) {
        super();
        this.service = service;
    }

    /**
     * The three failure overloads only delegate; a failed poll still reaches onFinish, which
     * schedules the next one.
     */
    @Override
    public void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONObject response) {
        Object obj;
        super.onSuccess(statusCode, headers, response);
        Logger3.debug("MechatService", (new StringBuilder("poll response = ")).append(response).toString());
        try {
            // getBoolean throws JSONException when success is missing, and the catch below logs
            // it; a false value or an empty msgs array does nothing here.
            if (response.getBoolean("success")) {
                MeChatClient.getInstance().onPollSuccess();
                JSONArray msgs = response.getJSONArray("msgs");
                if (msgs.length() > 0) {
                    // Only index 0 is read, so a reply with several entries handles just the
                    // first.
                    JSONObject msg = msgs.getJSONObject(0);
                    MechatService.setUploadMsgId(service, MechatService.getJsonString(service, "_id", msg));
                    Logger3.debug("MechatService", (new StringBuilder("poll uploadMsgId = ")).append(MechatService.getUploadMsgId(service)).toString());
                    String type = MechatService.getJsonString(service, "type", msg);
                    if ("us_normal".equals(type) || "us_image".equals(type)) {
                        Logger3.debug("MechatService", (new StringBuilder("us_normal start download voice = ")).append(MechatService.getUploadMsgId(service)).toString());
                        obj = JsonMapper.toMessage(msg);
                        ((Message2) (obj)).setStatus("arrived");
                        MechatService.getMessageDao(service).saveMessage(((Message2) (obj)));
                        // voice messages are only delivered when the service allows it
                        if (2 != ((Message2) (obj)).getType() || MechatService.getChatConfig(service).isVoiceEnabled()) {
                            MechatService.broadcastMessage(service, ((Message2) (obj)));
                            return;
                        }
                    } else if ("us_voice".equals(type)) {
                        obj = JsonMapper.toMessage(msg);
                        ((Message2) (obj)).setStatus("arrived");
                        MechatService.getMessageDao(service).saveMessage(((Message2) (obj)));
                        Logger3.debug("MechatService", (new StringBuilder("start download voice = ")).append(MechatService.getUploadMsgId(service)).toString());
                        // No broadcast happens in this branch; the message goes to
                        // MechatService.downloadVoice instead.
                        MechatService.downloadVoice(service, ((Message2) (obj)));
                        return;
                    } else if ("us_inputting".equals(type)) {
                        // A typing notice creates no message; it only broadcasts
                        // ChatStateManager's inputting action.
                        obj = new Intent(ChatStateManager.getInstance().getInputtingAction());
                        service.sendBroadcast(((Intent) (obj)));
                        return;
                    } else if ("us_redirect".equals(type)) {
                        // All three userver fields are required; a missing key throws
                        // JSONException and aborts the redirect.
                        JSONObject userver = msg.getJSONObject("userver");
                        String usName = userver.getString("usname");
                        String usAvatar = userver.getString("usavatar");
                        String usId = userver.getString("usid");
                        UserInfo userInfo = UserInfo.getInstance();
                        // The old values are read before being overwritten. The phone, user id and
                        // token slots of UserInfo hold the avatar, name and id here, and the event
                        // reads the old values from the same slots, so both mappings must change
                        // together.
                        String previousPhone = userInfo.getPhone();
                        String previousUserId = userInfo.getUserId();
                        String previousToken = userInfo.getToken();
                        userInfo.setUserId(usName);
                        userInfo.setPhone(usAvatar);
                        userInfo.setToken(usId);
                        UserInfo.setInstance(userInfo);
                        RedirectEvent redirectEvent = new RedirectEvent();
                        redirectEvent.setAvatarUrl(previousPhone);
                        redirectEvent.setUserId(previousToken);
                        redirectEvent.setUserName(previousUserId);
                        redirectEvent.setRedirectAvatarUrl(usAvatar);
                        redirectEvent.setRedirectUserName(usName);
                        redirectEvent.setRedirectUserId(usId);
                        // The event is saved and registered with ChatStateManager before the
                        // broadcast, whose eventId extra is the event's msgId.
                        MechatService.getEventDao(service).saveEvent(redirectEvent);
                        ChatStateManager.getInstance().addEvent(redirectEvent);
                        obj = new Intent(ChatStateManager.getInstance().getRedirectedAction());
                        ((Intent) (obj)).putExtra("eventId", redirectEvent.getMsgId());
                        service.sendBroadcast(((Intent) (obj)));
                        return;
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Logger3.debug("MechatService", "poll onFinish");
        // onFinish runs after success and failure alike, so clearing the flag and scheduling here
        // keeps polling going after errors.
        MechatService.setPolling(service, false);
        MechatService.schedulePoll(service);
    }
}
