package com.unicom.push.shell.model;

import com.unicom.msg.unipush.UnipushInfo;

import java.io.Serializable;

/**
 * A push as the shell schedules it: for which app, when it came, how long to hold it (-1 never
 * show, 0 show now) and what to show.
 */
public class UnicomMessage {

    private String appkey;
    private long pushid;
    private long delay;
    private long received;
    private UnipushInfo pushInfo;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public long getPushid() {
        return pushid;
    }

    public void setPushid(long pushid) {
        this.pushid = pushid;
    }

    /**
     * The alarm's request code: one alarm per push.
     */
    public int getMessageId() {
        return (int) pushid;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getReceived() {
        return received;
    }

    public void setReceived(long received) {
        this.received = received;
    }

    public Serializable getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(UnipushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }
}
