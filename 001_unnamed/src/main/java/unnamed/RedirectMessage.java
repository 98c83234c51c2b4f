/*
 * System-row message for allocation and redirect notices, holding an action plus a title, a
 * subtitle and two avatar URLs that ChatMsgAdapter shows in its view type 3 layout.
 */
package unnamed;

public class RedirectMessage extends Message2 {
    private String action;
    private String title;
    private String leftAvatar;
    private String rightAvatar;
    private String subtitle;

    public RedirectMessage() {
        super();
        // Type -1 matches none of getView's content cases, and direction 3 selects the system
        // layout; alloc actions use the title and left avatar, while redirect also uses the right
        // avatar and subtitle.
        setType(-1);
        setDirection(3);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
