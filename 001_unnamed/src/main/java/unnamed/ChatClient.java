package unnamed;

import android.content.Intent;

import com.belralio.mechatlibrary.ui.ConversationActivity;

/**
 * The app's way into the chat: opens the conversation screen.
 */
public class ChatClient {

	private static ChatClient instance;

	public static ChatClient getInstance() {
		if (instance == null)
			instance = new ChatClient();
		return instance;
	}

	public void startChat(ParamsHolder params) {
		MeChatClient.context.startActivity(new Intent(MeChatClient.context, ConversationActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("params", params));
	}
}
