package com.unicom.android.msg.protocol.biz;

import com.unicom.msg.unipush.UnipushInfo;

/**
 * What the app hears from the push client: pushes (decoded, as raw data or as text) and errors.
 * onError: 0 = no network, 1 = no channel id (UUMsgClient.NO_NETWORK / NO_MSGKEY); onConnectError:
 * neither first-server address could be reached.
 */
public abstract class BizReceiveEvent {

    public abstract void onReceive(String message);

    public abstract void onReceive(byte[] data);

    public abstract void onReceive(UnipushInfo info);

    public abstract void onError(int code);

    public abstract void onConnectError(int code, String message);
}
