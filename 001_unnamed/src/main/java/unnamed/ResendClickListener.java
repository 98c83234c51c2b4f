/*
 * Click handler for the resend icon of a failed sent row: it marks the message as sending,
 * refreshes the list so the spinner shows, and resends the message through MeChatClient.
 */
package unnamed;

import android.view.View;

class ResendClickListener implements android.view.View.OnClickListener {
    final ChatMsgAdapter adapter;
    Message2 message;

    public ResendClickListener(ChatMsgAdapter chatMsgAdapter, Message2 message2) {
        adapter = chatMsgAdapter;
        message = message2;
    }

    @Override
    public void onClick(View view) {
        message.setStatus("sending");
        adapter.notifyDataSetChanged();
        // Text messages report back through ResendSuccessListener and all other types through
        // ResendFailureListener; both update this message and refresh the adapter.
        if (message instanceof TextMessage) {
            MeChatClient.getInstance().sendMessage(message, new ResendSuccessListener(this));
        } else {
            MeChatClient.getInstance().sendMessage(message, new ResendFailureListener(this));
        }
    }
}
