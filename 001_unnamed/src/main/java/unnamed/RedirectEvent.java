/*
 * Event with two sets of user name, avatar URL and id, one plain and one prefixed with redirect.
 * EventDao writes the first set to usname, avatarUrl and usid and the second to the redirect_
 * columns, and restores both when a row's _type is redirect.
 */
package unnamed;

public class RedirectEvent extends BaseMessage {

    private String userName;
    private String avatarUrl;
    private String userId;
    private String redirectAvatarUrl;
    private String redirectUserName;
    private String redirectUserId;

    public RedirectEvent() {
        // The action preset here routes the object to the redirect branch of EventDao.saveEvent;
        // when reading, cursorToEvent sets it again from _type.
        this.setAction("redirect");
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRedirectAvatarUrl() {
        return redirectAvatarUrl;
    }

    public void setRedirectAvatarUrl(String redirectAvatarUrl) {
        this.redirectAvatarUrl = redirectAvatarUrl;
    }

    public String getRedirectUserName() {
        return redirectUserName;
    }

    public void setRedirectUserName(String redirectUserName) {
        this.redirectUserName = redirectUserName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRedirectUserId() {
        return redirectUserId;
    }

    public void setRedirectUserId(String redirectUserId) {
        this.redirectUserId = redirectUserId;
    }
}
