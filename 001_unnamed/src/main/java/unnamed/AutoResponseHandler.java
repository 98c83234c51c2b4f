/*
 * Turns a delayed what-0 message, whose obj holds the auto-reply text, into an incoming
 * TextMessage2 and passes it to MeChatClient.sendMessage. SendMessageHandler schedules that delay
 * after a successful send.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 自动回复的handler
 */
class AutoResponseHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Logger3.debug("MeChatClient", "handleMessage AUTO_RESPONSE");
                UserInfo userInfo = UserInfo.getInstance();
                // Without a token, the reply is dropped silently.
                if (userInfo.getToken() != null) {
                    String urspMsg = (String) msg.obj;
                    Logger3.debug("MeChatClient", "urspMsg = " + urspMsg);
                    TextMessage2 tmpMsg = new TextMessage2(urspMsg);
                    // The id is the current time in milliseconds, as text.
                    tmpMsg.setId(System.currentTimeMillis() + "");
                    tmpMsg.setFromName(userInfo.getUserId());
                    tmpMsg.setStatus("arrived");
                    tmpMsg.setDirection(1);
                    tmpMsg.setType(0);
                    MeChatClient.sendMessage(tmpMsg);
                }
                break;
        }
    }
}
