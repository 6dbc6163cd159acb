package com.ixriza.news.push.model;

/**
 * One received push, as parsed from FCM data or the Huawei payload. type says which path
 * PushManager.handleMessage takes ("msg_google" or "msg_notification_huawei"), channel which
 * service delivered it. custom is the JSON array of deeplinks; msgInfo is kept as JSON text.
 */
public class PushMessage {

    public String msgId;
    public String title;
    public String body;
    public String pushImage;
    public String msgInfo;
    public String custom;
    public String logo;
    public String channel;
    public String type;
}
