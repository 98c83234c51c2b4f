package com.unicom.android.msg.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.unicom.android.msg.protocol.biz.BizReceiveEvent;
import com.unicom.android.msg.protocol.constant.Const;
import com.unicom.android.msg.protocol.event.PackageSendReceiveEventImpl;
import com.unicom.android.msg.protocol.net.MsgDomainHelper;
import com.unicom.android.msg.protocol.net.Porter;
import com.unicom.android.msg.protocol.packets.PacketHelper;
import com.unicom.android.msg.protocol.thread.MsgAgentKeepAliveRunnable;
import com.unicom.android.msg.protocol.thread.MsgAgentKeepAliveTrigger;
import com.unicom.android.msg.protocol.thread.MsgAgentMSGReceiveTrigger;
import com.unicom.android.msg.protocol.thread.MsgAgentPacketSendTrigger;
import com.unicom.android.msg.protocol.thread.RestartConnection;
import com.unicom.android.msg.protocol.thread.StatSrvPacketResendRunnable;
import com.unicom.android.msg.protocol.thread.StatSrvPacketSendTrigger;
import com.unicom.android.msg.protocol.utils.MsgAndroidCellInfo;
import com.unicom.android.msg.protocol.utils.MsgAndroidCellInfo.SCell;
import com.unicom.android.msg.protocol.utils.MsgDeviceInfo;
import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.unicom.android.msg.protocol.utils.MsgSharedStore;
import com.unicom.android.msg.protocol.utils.PushPreferences;
import com.unicom.android.msg.protocol.utils.SessionTool;
import com.unicom.msg.unipush.UnipushCodec;
import com.unicom.msg.unipush.UnipushInfo;
import com.brariria.msg.protocol.utils.Crypter;
import com.brariria.msg.protocol.packets.AuthConnPacket;
import com.brariria.msg.protocol.packets.KeepalivePacket;
import com.brariria.msg.protocol.packets.KeepaliveReplyPacket;
import com.brariria.msg.protocol.packets.MessagePacket;
import com.brariria.msg.protocol.packets.OnlineCheckReplyPacket;
import com.brariria.msg.protocol.packets.Packet;
import com.brariria.msg.protocol.packets.PacketParseException;
import com.brariria.msg.protocol.packets.RegistPacket;
import com.brariria.msg.protocol.packets.Setting;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MessageCommunication {

    private static final String TAG = MessageCommunication.class.getName();

    protected static Queue mReceiveQueue = new LinkedList();

    private Context mContext = null;

    private String mUserID = null;

    private int mCurrentApkID = 0;

    private Porter mStatSrvConnet;

    private Porter mMsgAgentConnect;

    private PacketHelper mPacketHelper;

    private PackageSendReceiveEventImpl mPackSendReceiveEventImpl;

    protected static Queue mStatSrvSendQueue = new LinkedList();

    protected static Queue mMsgAgentSendQueue = new LinkedList();

    protected static Map mResendQueue = new HashMap();

    protected static Map mKeepIntervalMap = new HashMap();

    protected static Map mIsRemindResendMap = new HashMap();

    protected static Map mMsgAgentKeepAliveSeqMap = new HashMap();

    private SingleExecutor mSingleExecutor;

    private SingleExecutor mStatSrvResendExcutor;

    private SingleExecutor mMsgAgentKeepaliveExecutor;

    private StatSrvPacketSendTrigger mStatSrvTrigger;

    private MsgAgentPacketSendTrigger mMsgAgentTrigger;

    private MsgAgentMSGReceiveTrigger mReceiveMsgAgentMSGTrigger;

    private StatSrvPacketResendRunnable mStatSrvPacketResendRunnable;

    private RestartConnection mRestartConnectionTrigger;

    private BizReceiveEvent mBizReceiveEvent;

    private MsgDomainHelper mDomainHelper = null;

    private MsgSharedStore mShareStore = null;

    private boolean mSendAuthMsgFlag = false;

    private boolean isClosedClient = false;

    private final static Crypter mCrypter = new Crypter();

    public static short mPacketSeq = 0;

    private String mExtInfo;

    // 重新注册间隔 单位是天
    private double mResendRegIntval = 1;

    private final static Random mRandom = new Random();

    public MessageCommunication(Context context) {
        mContext = context;
    }

    private boolean canTransferred(String pushId) {
        String pushedIds = PushPreferences.pushedIds.get();
        if (TextUtils.isEmpty(pushedIds)) {
            PushPreferences.pushedIds.put(pushId);
            return true;
        } else if (pushedIds.contains(",")) {
            String[] pushs = pushedIds.split(",");
            ArrayList<String> pushIdsList = new ArrayList<String>();
            for (String s : pushs) {
                pushIdsList.add(s);
            }
            if (pushIdsList.contains(pushId)) {
                MsgLogger.i(TAG, "The duplicate push, id : " + pushId);
                return false;
            }

            if (pushIdsList.size() > 19) {
                pushIdsList.remove(0);
            }
            StringBuilder builder = new StringBuilder();
            for (String s : pushIdsList) {
                builder.append(s);
                builder.append(",");
            }
            builder.append(pushId);
            PushPreferences.pushedIds.put(builder.toString());
            return true;
        } else if (!pushedIds.equals(pushId)) {
            PushPreferences.pushedIds.put(pushedIds + "," + pushId);
            return true;
        } else {
            MsgLogger.i(TAG, "The duplicate push, id : " + pushId);
            return false;
        }
    }

    private void addLocalParameters(OnlineCheckReplyPacket onlineCheckReplyPacket) {
        if (isRequiredResendRegInfo()) {
            String imei = MsgDeviceInfo.getDeviceId(mContext);
            if (imei == null || TextUtils.isEmpty(imei.trim())) {
                imei = "000000000000000";
            }
            onlineCheckReplyPacket.setImei(imei);
            String mac = MsgDeviceInfo.getMacAddress(mContext);
            if (mac != null && !TextUtils.isEmpty(mac.trim())) {
                onlineCheckReplyPacket.setMac(mac);
            }
            String platform = Build.VERSION.RELEASE;
            if (platform != null && !TextUtils.isEmpty(platform.trim())) {
                onlineCheckReplyPacket.setPlatform(platform);
            }
            String screen = MsgDeviceInfo.getScreen(mContext);
            if (screen != null && !TextUtils.isEmpty(screen.trim())) {
                onlineCheckReplyPacket.setScreen(screen);
            }
            String simCardType = MsgDeviceInfo.getSimOperatorName(mContext);
            onlineCheckReplyPacket.setSimcardType(simCardType);
            String model = new StringBuilder().append(MsgDeviceInfo.getBrand()).append("|")
                    .append(MsgDeviceInfo.getModel()).toString();
            onlineCheckReplyPacket.setModel(model);
            onlineCheckReplyPacket.setVersionCode(MsgDeviceInfo.getAppVersionCode(mContext,
                    mContext.getPackageName()));
            MsgLogger.i(TAG, "send local para:" + imei + "," + mac + "," + platform + ","
                    + screen + "," + simCardType + "," + model);
            mShareStore.putLong("last_reg_time", new Date().getTime());
            mShareStore.commit();
        }
    }

    private String getMyUUID(int length) {
        Random random = new Random();
        String uuid = UUID.randomUUID().toString().replace("-", "");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(uuid.length() - 1);
            char c = uuid.charAt(index);
            result.append(c);
        }
        return result.toString();
    }

    public static byte[] getStringEncodeToBytes(String str) {
        ByteBuffer content = Charset.forName("UTF-8").encode(str);
        int limit = content.limit();
        byte[] bytes = content.array();
        byte[] info = new byte[limit];
        System.arraycopy(bytes, 0, info, 0, limit);
        return info;
    }

    public void sendOnlineCheckReply(byte[] bytes, Context context, int seq) {
        MsgLogger.i(TAG, "sendOnlineCheckReply Seq:" + seq);
        Packet packet = new Packet((byte) 6, seq);
        OnlineCheckReplyPacket content = new OnlineCheckReplyPacket();
        short mmc = 0;
        short mnc = 0;
        int lac = 0;
        int cid = 0;
        String language = "0";
        byte simType = 0;
        byte netWorkType = 0;
        if (context != null) {
            try {
                MsgAndroidCellInfo celInfo = new MsgAndroidCellInfo(context);
                SCell cellInfo = celInfo.getCellInfo();
                mmc = (short) cellInfo.MCC;
                mnc = (short) cellInfo.MNC;
                cid = cellInfo.CID;
                lac = cellInfo.LAC;
            } catch (Exception e) {
                MsgLogger.i(TAG, "CellInfo Exception:" + e.toString());
            }
            language = context.getResources().getConfiguration().locale.getLanguage();
            simType = (byte) ((TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
            NetworkInfo activeNetInfo = ((ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return;
            }
            // WIFI 连接时网络类型上报为 0x10
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = 0x10;
            } else {
                netWorkType = simType;
            }
            MsgLogger.i(TAG, "mmc:" + mmc + "--mnc:" + mnc + "--cid:" + cid + "--lac:" + lac
                    + "language :" + language + "--networkType :" + netWorkType);
        }

        content.setNetworkType(netWorkType).setLanguage(language).setCellmmc(mmc).setCellmnc(mnc)
                .setCellcid(cid).setCelllac(lac);
        String sim = MsgDeviceInfo.getSim(mContext);
        if (sim != null && !TextUtils.isEmpty(sim.trim())) {
            content.setSim(sim);
        }

        StringBuilder simdist = new StringBuilder();
        simdist.append("simtype=" + simType);
        String phoneNumber = MsgDeviceInfo.getPhoneNumber(mContext);
        if (!TextUtils.isEmpty(phoneNumber)) {
            simdist.append("&phoneNumber=" + phoneNumber);
        }
        String serialnumber = MsgDeviceInfo.getSerialNumber(mContext);
        if (!TextUtils.isEmpty(serialnumber)) {
            simdist.append("&serialnumber=" + serialnumber);
        }
        String address = MsgDeviceInfo.getIPAddress(mContext);
        if (!TextUtils.isEmpty(address)) {
            simdist.append("&ip=" + address);
        }
        String str = simdist.toString();
        MsgLogger.i(TAG, "ext device data:" + str);
        if ((bytes != null && bytes.length != 0) || !TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(str)) {
                content.setData(bytes);
            } else {
                byte[] strbyte = str.getBytes();
                if (bytes != null && bytes.length != 0) {
                    byte[] data = new byte[bytes.length + 1 + strbyte.length];
                    System.arraycopy(bytes, 0, data, 0, bytes.length);
                    System.arraycopy("&".getBytes(), 0, data, bytes.length, 1);
                    System.arraycopy(strbyte, 0, data, bytes.length + 1, strbyte.length);
                    content.setData(data);
                } else {
                    content.setData(strbyte);
                }
            }
        } else {
            content.setDataIsSet(false);
        }
        addLocalParameters(content);
        packet.setContent(content);
        addMsgAgentPacket(packet);
    }

    private void sendAuthConnMessage(String token) {
        MsgLogger.i(TAG, "Authconn token: ***");
        Packet packet = new Packet((byte) 12, Const.getSeq());
        AuthConnPacket authPacket = new AuthConnPacket();
        authPacket.setToken(token);
        authPacket.setUid(getUserID());
        packet.setContent(authPacket);
        addMsgAgentPacket(packet);
    }

    private boolean isRequiredResendRegInfo() {
        long now = new Date().getTime();
        long last = mShareStore.getLong("last_reg_time", 0);
        MsgLogger.i(TAG, "last time is " + new Date(last).toLocaleString());
        return now - last > getResendRegIntval() * 24 * 3600 * 1000;
    }

    private void updateSetting(Setting setting) {
        int tcp_keepalive_delay = 1000 * setting.getTcpKeepAliveTime();
        int udp_retry_time = 1000 * setting.getUdpRetryTime();
        MsgLogger.i(TAG, "update setting : tcp_keepalive_delay" + tcp_keepalive_delay
                + " udp_retry_time" + udp_retry_time);
        if (tcp_keepalive_delay > 0) {
            mShareStore.putInt("msgagent_keepalive_delay", tcp_keepalive_delay);
            mShareStore.commit();
        }

        if (udp_retry_time > 0) {
            mShareStore.putInt("statsrv_retry_time", udp_retry_time);
            mShareStore.commit();
        }
    }

    public PacketHelper getmHelper() {
        if (mPacketHelper == null) {
            mPacketHelper = new PacketHelper(this);
        }
        return mPacketHelper;
    }

    public Porter getmStatSrvConnet() {
        return mStatSrvConnet;
    }

    public void setBizReceiveEvent(BizReceiveEvent bizReceiveEvent) {
        this.mBizReceiveEvent = bizReceiveEvent;
    }

    public Context getContext() {
        if (mContext != null) {
            return mContext;
        }

        return null;
    }

    public String getmExtInfo() {
        return mExtInfo;
    }

    public void setmExtInfo(String mExtInfo) {
        this.mExtInfo = mExtInfo;
    }

    public void onlineCheckHandle(int seq) {
        if (mContext != null) {
            sendOnlineCheckReply(mExtInfo == null ? null : mExtInfo.getBytes(), mContext, seq);
        }
    }

    public synchronized boolean ismSendAuthMsgFlag() {
        return mSendAuthMsgFlag;
    }

    public synchronized void setmSendAuthMsgFlag(boolean mSendAuthMsgFlag) {
        this.mSendAuthMsgFlag = mSendAuthMsgFlag;
    }

    private void initUserID() {
        mUserID = SessionTool.getInstance(mContext).fetchSessionId();
        if (mUserID == null || "".equals(mUserID)) {
            mUserID = getMyUUID(16);
        }
        MsgLogger.i(TAG, "init UID :" + mUserID);
    }

    private void initShareStore() {
        mShareStore = new MsgSharedStore(mContext, "msg_store");
        mShareStore.putInt("msgagent_keepalive_delay", 480000);
        mShareStore.putInt("statsrv_retry_time", 1200000);
        mShareStore.commit();
    }

    public String getStatSrvUrl(boolean main) {
        if (mDomainHelper == null) {
            mDomainHelper = new MsgDomainHelper(mContext, "msg_statsrv", MsgDeviceInfo
                    .getStatSrvMainUrl(mContext),
                    MsgDeviceInfo.getStatSrvAssiantUrl(mContext));
        }
        String url = null;
        if (main) {
            url = mDomainHelper.getMainDomain();
        } else {
            url = mDomainHelper.getAssistantDomain();
        }
        MsgLogger.i(TAG, "statsrv url:" + url);
        return url;
    }

    public boolean init() {
        isClosedClient = false;
        if (!MsgDeviceInfo.isNetworkAvailable(mContext)) {
            mBizReceiveEvent.onError(0);
            return false;
        }
        if (mCurrentApkID == 0) {
            mBizReceiveEvent.onError(1);
            return false;
        }
        MsgLogger.i(TAG, "mCurrentApkID:" + mCurrentApkID);
        mStatSrvTrigger = new StatSrvPacketSendTrigger(this);
        mMsgAgentTrigger = new MsgAgentPacketSendTrigger(this);
        mStatSrvPacketResendRunnable = new StatSrvPacketResendRunnable(this);
        mReceiveMsgAgentMSGTrigger = new MsgAgentMSGReceiveTrigger(this);
        mPacketHelper = new PacketHelper(this);
        mSingleExecutor = new SingleExecutor();
        mStatSrvResendExcutor = new SingleExecutor();
        mMsgAgentKeepaliveExecutor = new SingleExecutor();
        mStatSrvResendExcutor.scheduleWithFixedDelay(mStatSrvPacketResendRunnable, 0L,
                480000L, TimeUnit.MILLISECONDS);
        mPackSendReceiveEventImpl = new PackageSendReceiveEventImpl(mPacketHelper);
        mDomainHelper = new MsgDomainHelper(mContext, "msg_statsrv", MsgDeviceInfo.
                getStatSrvMainUrl(mContext), MsgDeviceInfo.getStatSrvAssiantUrl(mContext));

        startStatSrvConnect(getStatSrvUrl(true), MsgDeviceInfo.getStatSrvPort(mContext), true);
        initUserID();
        initShareStore();
        MsgLogger.i(TAG, "MessageCommunication init success!");

        return true;
    }

    public void regist() {
        Packet packet = new Packet((byte) 1, Const.getSeq());
        packet.setmResendTimes(20);
        RegistPacket registPacket = new RegistPacket();
        registPacket.setUid(getUserID()).addToApkids(mCurrentApkID);
        packet.setContent(registPacket);
        registPacket.setUpdateState((byte) 0);
        addStatSrvPacket(packet);
    }

    public void handlerTCPMSG(MessagePacket messagePacket) {
        if (!isClosedClient) {
            int packetApkID = messagePacket.getApkid();
            byte msgType = messagePacket.getMessageType();
            MsgLogger.i(TAG, "TCP msgType:" + msgType + "   message apkID:" + packetApkID);
            UnipushInfo msgObject = null;
            // 消息类型 3 为 airpush
            if (msgType == 3) {
                try {
                    msgObject = UnipushCodec.decodeUnipushFromMessage(messagePacket);
                    MsgLogger.i(TAG, "decode airpush :" + msgObject.toString());
                } catch (PacketParseException e) {
                    MsgLogger.i(TAG, "decode airpush error! erroer msg:" + e.toString());
                }
            }
            if (mCurrentApkID != packetApkID) {
                MsgLogger.i(TAG, "apkID error,current apkID is not the packetApkID!");
                return;
            } else {
                if (messagePacket.getMessageType() == 3 && msgObject != null && canTransferred
                        (String.valueOf(msgObject.pushId))) {
                    mBizReceiveEvent.onReceive(msgObject);
                }
                if (messagePacket.isSetData() && messagePacket.getMessageType() != 3) {
                    mBizReceiveEvent.onReceive(messagePacket.getData());
                }
                if (messagePacket.isSetMessage()) {
                    mBizReceiveEvent.onReceive(messagePacket.getMessage());
                }
            }
        }
    }

    public void handlerStatSrvKeepaliveReply(KeepaliveReplyPacket keepaliveReplyPacket) {
        if (!ismSendAuthMsgFlag()) {
            MsgLogger.i(TAG, "statsrv keepalive reply state:" + keepaliveReplyPacket
                    .getState());
            MsgLogger.i("asdf", String.format("Host: %s, Port:%d",
                    keepaliveReplyPacket.getHost(),
                    keepaliveReplyPacket.getPort()));
            switch (keepaliveReplyPacket.getState()) {
                case 0:
                    if (startMsgAgentConnect(keepaliveReplyPacket.getHost(), keepaliveReplyPacket
                            .getPort())) {
                        sendAuthConnMessage(keepaliveReplyPacket.getToken());
                    }
                    Setting setting = keepaliveReplyPacket.getSetting();
                    if (setting != null) {
                        updateSetting(setting);
                    }
                    break;
                case 1:
                    setRestartConnection(keepaliveReplyPacket.getRetryTime() * 1000);
                    break;
                case 2:
                    setRestartConnection(-1);
                    break;
                case 3:
                    regist();
                    break;
            }
            setmSendAuthMsgFlag(true);
        }
    }

    public void startStatSrvConnect(String address, int port, boolean isMain) {
        if (mStatSrvConnet == null) {
            setmSendAuthMsgFlag(false);
            MsgLogger.i("asdf", "startStatSrvConnect");
            boolean connFlag = false;
            try {
                mStatSrvConnet = new Porter(address, port, (byte) 1,
                        mPackSendReceiveEventImpl.getEvent());
                mStatSrvConnet.start();
                connFlag = true;
                MsgLogger.i(TAG, "StatSrv connect success!");
            } catch (Exception e) {
                MsgLogger.i(TAG, "StatSrv connect Exception:" + e.toString());
                mStatSrvConnet = null;
                if (!isMain) {
                    if (mBizReceiveEvent != null) {
                        mBizReceiveEvent.onConnectError(1, e.toString());
                    }
                }
            } finally {
                // 主地址连接失败时改用备用地址
                if (!connFlag && isMain) {
                    startStatSrvConnect(getStatSrvUrl(!isMain), MsgDeviceInfo.getStatSrvPort
                            (mContext), !isMain);
                }
            }
        }
    }

    public boolean startMsgAgentConnect(String address, int port) {
        boolean flag = true;
        MsgLogger.i(TAG, "startMsgAgentConnect address:" + address + " port:" + port);
        if (mPackSendReceiveEventImpl == null) {
            mPackSendReceiveEventImpl = new PackageSendReceiveEventImpl(getmHelper());
        }
        try {
            mMsgAgentConnect = new Porter(address, port, (byte) 1,
                    mPackSendReceiveEventImpl.getEvent());
            mMsgAgentConnect.start();
            mMsgAgentReconnectFlag = true;
            mMsgAgentReconnectTimes = 0;
            MsgLogger.i(TAG, "msgagent connect success!");
        } catch (Exception e) {
            flag = false;
            MsgLogger.i(TAG, "msgagent connect Exception:" + e.toString());
        } finally {
            // 失败时重试，连续三次失败后延时重启连接
            if (!mMsgAgentReconnectFlag) {
                mMsgAgentReconnectTimes++;
                MsgLogger.i(TAG, "msgagent connectTimes:" + mMsgAgentReconnectTimes);
                if (mMsgAgentReconnectTimes < 3) {
                    flag = startMsgAgentConnect(address, port);
                } else {
                    setRestartConnection(-1);
                    mMsgAgentReconnectTimes = 0;
                }
            } else {
                mMsgAgentReconnectFlag = false;
            }
        }
        return flag;
    }

    private static boolean mMsgAgentReconnectFlag = false;

    private static int mMsgAgentReconnectTimes = 0;

    public void msgAgentKeepalive() {
        MsgAgentKeepAliveRunnable MsgAgentKeepAliveRunnable = new MsgAgentKeepAliveRunnable(this);
        int tcp_keepalive_delay = mShareStore.getInt("msgagent_keepalive_delay", 480000);
        if (mMsgAgentKeepaliveExecutor == null) {
            mMsgAgentKeepaliveExecutor = new SingleExecutor();
        }
        mMsgAgentKeepaliveExecutor.scheduleWithFixedDelay(MsgAgentKeepAliveRunnable, 5000L,
                tcp_keepalive_delay, TimeUnit.MILLISECONDS);
    }

    public void startDetectMsgAgentKeepalive() {
        MsgAgentKeepAliveTrigger agentKeepaliveTrigger = new MsgAgentKeepAliveTrigger(this);
        SingleExecutor executor = new SingleExecutor();
        executor.schedule(agentKeepaliveTrigger, 5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Order 3 to the first server; its reply (order 4) names the message agent. Unanswered after
     * its resends, the first server is tried again later (addResndQueue).
     */
    public void statSrvKeepalive() {
        Packet packet = new Packet((byte) 3, Const.getSeq());
        packet.setmResendTimes(3);
        KeepalivePacket keepalivePacket = new KeepalivePacket();
        keepalivePacket.setUid(getUserID()).addToApkids(mCurrentApkID);
        packet.setContent(keepalivePacket);
        addStatSrvPacket(packet);
    }

    public void closeMsgAgentConn() {
        stopMsgAgentConn();
    }

    public void stopStatSrvConn() {
        if (mStatSrvConnet != null) {
            mStatSrvConnet.stopConnect();
            mStatSrvConnet = null;
            MsgLogger.i(TAG, "stop StatSrvConnect....");
        }
    }

    public void stopMsgAgentConn() {
        if (mMsgAgentKeepaliveExecutor != null) {
            mMsgAgentKeepaliveExecutor.dispose();
            mMsgAgentKeepaliveExecutor = null;
        }
        if (mMsgAgentConnect != null) {
            mMsgAgentConnect.stopConnect();
            mMsgAgentConnect = null;
            MsgLogger.i(TAG, "stop MsgAgentConnect....");
        }
    }

    public synchronized boolean queueIsEmpty() {
        return mReceiveQueue.isEmpty();
    }

    public synchronized boolean resendQueueIsEmpty() {
        return mResendQueue.isEmpty();
    }

    public void setRestartConnection(int delay) {
        stopStatSrvConn();
        if (mSingleExecutor != null) {
            if (mRestartConnectionTrigger == null) {
                mRestartConnectionTrigger = new RestartConnection(this);
            }

            if (delay < 0) {
                delay = mShareStore.getInt("statsrv_retry_time", 1200000);
                mSingleExecutor.schedule(mRestartConnectionTrigger, delay, TimeUnit.MILLISECONDS);
            } else {
                mSingleExecutor.schedule(mRestartConnectionTrigger, delay, TimeUnit.MILLISECONDS);
            }
            MsgLogger.i(TAG, "Set RestartConnection");
        }
    }

    public synchronized void addMessagePacket(MessagePacket packet) {
        if (packet != null) {
            if (mBizReceiveEvent != null) {
                if (mSingleExecutor != null) {
                    mReceiveQueue.offer(packet);
                    mSingleExecutor.submit(mReceiveMsgAgentMSGTrigger);
                }
            }
        }
    }

    public synchronized void addStatSrvPacket(Packet packet) {
        if (mSingleExecutor != null) {
            MsgLogger.i(TAG, "addStatSrvPacket packet:" + packet.getHead().order);
            mStatSrvSendQueue.offer(packet);
            mSingleExecutor.submit(mStatSrvTrigger);
        }
    }

    public synchronized void addMsgAgentPacket(Packet packet) {
        if (mSingleExecutor != null) {
            mMsgAgentSendQueue.offer(packet);
            mSingleExecutor.submit(mMsgAgentTrigger);
        }
    }

    public void sendCustomMessage(String message) {
        if (message != null && !"".equals(message)) {
            ByteBuffer content = Charset.forName("UTF-8").encode(message);
            byte[] bytes = new byte[content.limit()];
            content.get(bytes);
            sendCustomMessage(bytes);
            content.clear();
        }
    }

    public void sendCustomMessage(byte[] message) {
        if (message == null || message.length == 0) {
            return;
        }
        Packet packet = new Packet((byte) 9, Const.getSeq());
        byte[] bytes = mCrypter.encryptByTea(message);
        MessagePacket messagePacket = new MessagePacket();
        messagePacket.setData(bytes);
        packet.setContent(messagePacket);
        addMsgAgentPacket(packet);
    }

    public synchronized Map getResendQueue() {
        return mResendQueue;
    }

    public synchronized void addResndQueue(int key, Packet packet) {
        MsgLogger.i(TAG, "resend times:" + packet.getmResendTimes() + ", key:" + key);
        if (packet.getmResendTimes() != 0 && packet.getmResendTimes() > packet.getmResendFlag()) {
            if (packet.getmResendFlag() == 0) {
                packet.setmSendTime(System.currentTimeMillis());
                packet.setmFactorTime(mRandom.nextInt(1500) + 500);
            } else {
                packet.setmFactorTime(packet.getmFactorTime() * 2);
            }
            MsgLogger.i(TAG, "resend factor time：" + packet.getmFactorTime());
            packet.mResendFlagAutoIncreasing();
            mResendQueue.put(key, packet);
        } else {
            if (packet.getHead().getOrder() == 3) {
                setRestartConnection(-1);
            }
            removeFromResendQueue(key);
        }
    }

    public synchronized void clearResendQueue() {
        MsgLogger.i(TAG, "clear resend queue");
        mResendQueue.clear();
    }

    public synchronized void removeFromResendQueue(int key) {
        if (mResendQueue.containsKey(key)) {
            mResendQueue.remove(key);
        }
    }

    public synchronized MessagePacket removeTCPMSGPacket() {
        return (MessagePacket) mReceiveQueue.poll();
    }

    public synchronized Packet removeStatSrvPacket() {
        return (Packet) mStatSrvSendQueue.poll();
    }

    public synchronized Packet removeMsgAgentPacket() {
        return (Packet) mMsgAgentSendQueue.poll();
    }

    public void sendPacket(Packet packet) {
        if (mStatSrvConnet != null) {
            mStatSrvConnet.send(packet);
        }
    }

    public void sendTcpPacket(Packet packet) {
        if (mMsgAgentConnect != null) {
            mMsgAgentConnect.send(packet);
        }
    }

    public synchronized void stop() {
        isClosedClient = true;
        stopStatSrvConn();
        stopMsgAgentConn();
        if (mSingleExecutor != null) {
            mSingleExecutor.dispose();
            mSingleExecutor = null;
        }
        if (mStatSrvResendExcutor != null) {
            mStatSrvResendExcutor.dispose();
            mStatSrvResendExcutor = null;
        }
    }

    public void setChannelId(int channelId) {
        this.mCurrentApkID = channelId;
    }

    public boolean isTCPConn() {
        if (mMsgAgentConnect != null) {
            return true;
        }
        return false;
    }

    public String getmUserID() {
        if (mUserID == null || "".equals(mUserID)) {
            initUserID();
        }
        return mUserID;

    }

    public byte[] getUserID() {
        if (TextUtils.isEmpty(mUserID)) {
            mUserID = SessionTool.getInstance(mContext).fetchSessionId();
        }
        return mUserID.getBytes();
    }

    public Map getMsgAgentKeepaliveSeqMap() {
        return mMsgAgentKeepAliveSeqMap;
    }

    public void addMsgAgentKeepAliveSeq(int seq, boolean req) {
        mMsgAgentKeepAliveSeqMap.put(seq, req);
    }

    public void clearMsgAgentKeepAliveSeq() {
        mMsgAgentKeepAliveSeqMap.clear();
    }

    public double getResendRegIntval() {
        return mResendRegIntval;
    }

    public void setResendRegIntval(double resendRegIntval) {
        this.mResendRegIntval = resendRegIntval;
    }

}
