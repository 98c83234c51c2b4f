/*
 * Common fields for chat messages and events: an id, a time and an action, all held as strings and
 * read or replaced through plain getters and setters.
 */
package unnamed;

public class BaseMessage {
    private String msgId;
    private String msgTime;
    private String action;

    public BaseMessage() {
        super();
        // Id and time are both the current epoch milliseconds as text, taken by two separate calls
        // that may differ by one tick, so messages created in the same millisecond share an id.
        this.msgId = System.currentTimeMillis() + "";
        this.msgTime = System.currentTimeMillis() + "";
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Alias of getMsgId, so an event's id is its message id.
     */
    public String getEventId() {
        return getMsgId();
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
