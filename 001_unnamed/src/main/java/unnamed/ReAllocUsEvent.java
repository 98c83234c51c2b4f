/*
 * Event carrying a user's name, avatar URL and id, which EventDao saves into usname, avatarUrl and
 * usid.
 */
package unnamed;

public class ReAllocUsEvent extends BaseMessage {

    private String userName;
    private String avatarUrl;
    private String userId;

    public ReAllocUsEvent() {
        // Presetting the action makes EventDao.saveEvent choose the re_alloc_us column branch.
        this.setAction("re_alloc_us");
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
