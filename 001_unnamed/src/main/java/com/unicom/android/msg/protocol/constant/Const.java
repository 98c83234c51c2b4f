package com.unicom.android.msg.protocol.constant;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The sequence numbers of the packets the client sends.
 */
public class Const {

    private static final AtomicInteger SEQ = new AtomicInteger();

    public static int getSeq() {
        return SEQ.incrementAndGet();
    }
}
