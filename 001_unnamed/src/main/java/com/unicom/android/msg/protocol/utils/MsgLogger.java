package com.unicom.android.msg.protocol.utils;

/**
 * The client logs through the shell's logger (same switches, same file).
 */
public class MsgLogger extends com.unicom.push.shell.utils.MsgLogger {
}
