/*
 * Fixed values for posting chat notifications: the channel id and display name, a single
 * notification id for chat, and the Chinese title, ticker and body text.
 */
package com.m7.imkfsdk.constant;

public class NotifyConstants {
    /**
     * 通知渠道
     */
    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "通知消息";

    /**
     * 通知
     */
    public static final int NOTIFYID_CHAT = 1;
    public static final String TITLE_NEWMSG = "新消息";//通知栏提示
    public static final String TICKER_NEWMSG = "您有新的消息";//通知栏提示
    public static final String CONTENT_NEWMSG = "您有新的消息";//通知的消息
}
