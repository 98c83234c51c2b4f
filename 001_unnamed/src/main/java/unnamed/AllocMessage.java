/*
 * Message holding a user's id, name and avatar, with its action fixed to alloc_us by the
 * constructor; the setters fill in the user fields after construction.
 */
package unnamed;

public class AllocMessage extends BaseMessage {

    private String userId;
    private String userName;
    private String userAvatar;

    public AllocMessage() {
        setAction("alloc_us");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
