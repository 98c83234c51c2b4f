package unnamed;

import android.content.Context;

/**
 * The chat's switches, from its resources: show agent events in the list, chat only while an
 * agent is online, deliver voice messages.
 */
public class ChatConfig {

	private final Context context;

	public ChatConfig(Context context) {
		this.context = context;
	}

	private boolean flag(String name) {
		return context.getResources().getBoolean(ResourceUtil.getResId(context, "bool", name));
	}

	public boolean isShowEvents() {
		return flag("mc_show_events");
	}

	public boolean isOnlineOnly() {
		return flag("mc_online_only");
	}

	public boolean isVoiceEnabled() {
		return flag("mc_voice_enabled");
	}
}
