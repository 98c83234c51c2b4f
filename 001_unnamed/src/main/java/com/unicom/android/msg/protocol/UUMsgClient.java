/*
 * Holds one process-wide client that drives a MessageCommunication. getInstance builds it, the
 * setters pass configuration through, and start stops any running session, attaches the business
 * receive callback, initializes and then registers. Most members check for a missing
 * MessageCommunication and then do nothing, log, or return a fallback value, because the
 * no-argument getInstance can create a client without one. openMSGLog writes static logger
 * settings shared by the whole process.
 */
package com.unicom.android.msg.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.android.msg.protocol.biz.BizReceiveEvent;
import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.unicom.android.msg.protocol.utils.PreferenceFile;

public class UUMsgClient {
    public static final int NO_MSGKEY = 1;
    public static final int NO_NETWORK = 0;
    private static final String TAG;
    /**
     * The single shared instance, replaced by the two-argument getInstance whenever it lacks a
     * MessageCommunication.
     */
    private static UUMsgClient UUMSG_CLIENT;
    private BizReceiveEvent mBizReceiveEvent;
    private Context mContext;
    private MessageCommunication mMessageCommunication;

    static {
        TAG = UUMsgClient.class.getName();
        UUMSG_CLIENT = null;
    }

    /**
     * Leaves mContext and mMessageCommunication null, producing the inert client that the
     * two-argument getInstance later swaps out.
     */
    private UUMsgClient() {
        this.mBizReceiveEvent = null;
        this.mMessageCommunication = null;
    }

    private UUMsgClient(Context context, BizReceiveEvent bizEvent) {
        this.mBizReceiveEvent = null;
        this.mMessageCommunication = null;
        PreferenceFile.init(context);
        this.mContext = context;
        this.mBizReceiveEvent = bizEvent;
        this.mMessageCommunication = new MessageCommunication(context);
    }

    /**
     * Builds a client with no MessageCommunication if none exists yet; the two-argument getInstance
     * replaces such an empty client with a working one.
     */
    public static UUMsgClient getInstance() {
        if (UUMSG_CLIENT == null) {
            UUMSG_CLIENT = new UUMsgClient();
        }
        return UUMSG_CLIENT;
    }

    /**
     * context and bizEvent are used only when no working instance exists yet; later calls ignore them.
     */
    public static UUMsgClient getInstance(Context context, BizReceiveEvent bizEvent) {
        if (UUMSG_CLIENT == null || UUMSG_CLIENT.mMessageCommunication == null) {
            UUMSG_CLIENT = new UUMsgClient(context, bizEvent);
        }
        return UUMSG_CLIENT;
    }

    public String getExtInfo() {
        return mMessageCommunication != null ? this.mMessageCommunication.getmExtInfo() : null;
    }

    public double getResendRegIntval() {
        return this.mMessageCommunication.getResendRegIntval();
    }

    public String getUID() {
        // Returns a fresh String built from the user id, or the literal No UID when there is no
        // MessageCommunication.
        return mMessageCommunication != null ? new String(this.mMessageCommunication.getUserID()) : "No UID";
    }

    public void openMSGLog(boolean open, String rootDir) {
        // Logger settings are static, so they affect every user of MsgLogger; an empty or null
        // rootDir keeps the previous root directory.
        MsgLogger.context = this.mContext;
        if (!TextUtils.isEmpty(rootDir)) {
            MsgLogger.sRootDir = rootDir;
        }
        MsgLogger.setLogState(open);
    }

    public void setChannelId(int channelId) {
        if (this.mMessageCommunication != null) {
            this.mMessageCommunication.setChannelId(channelId);
        }
    }

    public void setExtInfo(String extInfo) {
        if (this.mMessageCommunication != null) {
            this.mMessageCommunication.setmExtInfo(extInfo);
        }
    }

    public void setResendRegIntval(double resendRegIntval) {
        if (this.mMessageCommunication != null) {
            this.mMessageCommunication.setResendRegIntval(resendRegIntval);
        }
    }

    public void start() {
        if (this.mMessageCommunication == null) {
            MsgLogger.i(TAG, "mMessageCommunication is null start sdk failed");
            return;
        }
        // Stopping first means that a second start call tears down the previous session before
        // initializing again.
        this.mMessageCommunication.stop();
        // The callback is attached before init runs, and it is attached again on every start.
        this.mMessageCommunication.setBizReceiveEvent(this.mBizReceiveEvent);
        boolean init = this.mMessageCommunication.init();
        MsgLogger.i(TAG, new StringBuilder("init success:").append(init).toString());
        // Registration is attempted only after a successful init; a failed init leaves the client
        // stopped, with only a log line.
        if (init) {
            this.mMessageCommunication.regist();
        }
    }

    public void stop() {
        if (this.mMessageCommunication != null) {
            this.mMessageCommunication.stop();
        } else {
            MsgLogger.e(TAG, "mMessageCommunication is null ,close push error!");
        }
    }
}
