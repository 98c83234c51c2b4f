/*
 * Public-field record of one push click: user, channel ad, content and push ids with their names,
 * an A/B tag, the push type, and the operation type and time, all strings.
 */
package unnamed;

public class PushClickEntity {

    public String appUserId;
    public String appUserName;
    public String channelAdId;
    public String channelAdName;
    public String contentId;
    public String contentName;
    public String pushId;
    public String abTag;
    public String pushType;

    public String opType;
    public String opTime;

    /**
     * Uses abbreviated keys such as auid, canm and coid, and starts with the A/B tag.
     */
    @Override
    public String toString() {
        return "PushClickEntity [ab=" + abTag + ", aunm=" + appUserName + ", auid=" + appUserId +
                ", caid=" + channelAdId + ", canm=" + channelAdName + ", conm=" + contentName + ", coid=" + contentId + ", pushtype=" + pushType +
                ", pushid=" + pushId + ", optype=" + opType + ", optime=" + opTime + "]";
    }
}
