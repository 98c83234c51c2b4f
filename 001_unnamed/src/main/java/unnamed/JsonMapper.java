package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the chat server's JSON to the chat's objects. The agent's name, avatar, id and status line
 * ("usname", "usavatar", "usid", "usstatus") go to UserInfo's userId, phone, token and avatarUrl.
 */
public class JsonMapper {

	public static String toJson(Map map) {
		return new JSONObject(map).toString();
	}

	public static UserInfo parseUserInfo(JSONObject json) {
		UserInfo info = new UserInfo();
		info.setUserId(getStringField("usname", json));
		info.setPhone(getStringField("usavatar", json));
		info.setToken(getStringField("usid", json));
		info.setAvatarUrl(getStringField("usstatus", json));
		return info;
	}

	public static String getStringField(String key, JSONObject json) {
		return json.optString(key, null);
	}

	/** Events of the types the event table keeps; others are skipped. */
	public static List<BaseMessage> parseEvents(JSONArray array) {
		List<BaseMessage> events = new ArrayList<BaseMessage>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			String type = json == null ? null : json.optString("type");
			BaseMessage event;
			if ("alloc_us".equals(type)) {
				AllocMessage alloc = new AllocMessage();
				alloc.setUserId(getStringField("usname", json));
				alloc.setUserName(getStringField("usavatar", json));
				alloc.setUserAvatar(getStringField("usid", json));
				event = alloc;
			} else if ("re_alloc_us".equals(type)) {
				ReAllocUsEvent realloc = new ReAllocUsEvent();
				realloc.setUserName(getStringField("usname", json));
				realloc.setAvatarUrl(getStringField("usavatar", json));
				realloc.setUserId(getStringField("usid", json));
				event = realloc;
			} else if ("redirect".equals(type)) {
				RedirectEvent redirect = new RedirectEvent();
				redirect.setUserName(getStringField("usname", json));
				redirect.setAvatarUrl(getStringField("usavatar", json));
				redirect.setUserId(getStringField("usid", json));
				redirect.setRedirectUserName(getStringField("redirect_usname", json));
				redirect.setRedirectAvatarUrl(getStringField("redirect_usavatar", json));
				redirect.setRedirectUserId(getStringField("redirect_usid", json));
				event = redirect;
			} else {
				continue;
			}
			event.setMsgId(json.optString("_id"));
			event.setMsgTime(json.optString("createdTime"));
			events.add(event);
		}
		return events;
	}

	/**
	 * A message: "type" is (us|user)_(normal|image|voice), "us_" for the agent's; "path" holds a
	 * picture's or voice's address.
	 */
	public static Message2 parseMessage(JSONObject json) throws JSONException {
		String type = json.getString("type");
		Message2 message;
		if (type.endsWith("_image")) {
			PictureMessage picture = new PictureMessage();
			picture.setRemoteUrl(json.getString("path"));
			message = picture;
		} else if (type.endsWith("_voice")) {
			VoiceMessage voice = new VoiceMessage();
			voice.setNetUrl(json.getString("path"));
			message = voice;
		} else {
			message = new TextMessage2(json.getString("content"));
		}
		message.setId(json.getString("_id"));
		message.setCreateTime(json.getString("createdTime"));
		message.setDirection(type.startsWith("us_") ? 1 : 0);
		message.setFromName(json.optString("usname", null));
		message.setStatus("arrived");
		return message;
	}

	public static Message2 toMessage(JSONObject json) throws JSONException {
		return parseMessage(json);
	}
}
