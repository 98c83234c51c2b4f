/*
 * Process-wide singleton that holds pending messages and events by id and builds broadcast action
 * names. init must run once before getInstance, which returns null until then. SendMessageHandler
 * adds an event here and broadcasts only its eventId, which removeEvent can later use to take the
 * event back.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知界面刷新的类
 */
public class ChatStateManager {
    private static ChatStateManager instance;

    /**
     * Keyed by message id; adding a second message with the same id replaces the first.
     */
    private Map pendingMessages = new HashMap();
    private Map pendingEvents = new HashMap();
    private String actionSuffix;

    private ChatStateManager(Context context) {
        // Every action name ends with this suffix. For example, getNewMessageAction returns
        // "new_message_received_action" followed by it.
        this.actionSuffix = FileUtil2.getProcessName(context);
    }

    public static ChatStateManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ChatStateManager(context);
        }
    }

    public Message2 removeMessage(String msgId) {
        return (Message2) this.pendingMessages.remove(msgId);
    }

    protected void addEvent(BaseMessage event) {
        this.pendingEvents.put(event.getEventId(), event);
    }

    public void addMessage(Message2 message) {
        this.pendingMessages.put(message.getId(), message);
    }

    public String getNewMessageAction() {
        return "new_message_received_action" + this.actionSuffix;
    }

    public BaseMessage removeEvent(String id) {
        return (BaseMessage) this.pendingEvents.remove(id);
    }

    public String getInputtingAction() {
        return "service_inputting_action" + this.actionSuffix;
    }

    public String getRedirectedAction() {
        return "user_is_redirected_action" + this.actionSuffix;
    }

    public String getReallocationAction() {
        return "re_allocation_action" + this.actionSuffix;
    }

}
