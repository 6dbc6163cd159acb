/*
 * Turns a Huawei push payload string into a PushMessage. The payload is read as a JSON array whose
 * first element has a "custom" object holding "custom" and "msgId" strings.
 */
package com.ixriza.news.push.type.huawei;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixriza.news.push.model.PushMessage;

/**
 * @Description: 华为消息解析类
 */
public final class HuaweiMessageParser {

    public static PushMessage parse(String msg) {
        PushMessage message = new PushMessage();

        String msgId = null;
        String custom = null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement elem = parser.parse(msg);
            // Example: [{"custom":{"custom":"c","msgId":"7"}}] gives custom "c" and msgId "7".
            // Because custom is read first, a payload without msgId still keeps custom.
            custom = elem.getAsJsonArray().get(0).getAsJsonObject().get("custom").getAsJsonObject().get("custom").getAsString();
            msgId = elem.getAsJsonArray().get(0).getAsJsonObject().get("custom").getAsJsonObject().get("msgId").getAsString();

        } catch (Exception e) {
            // On any failure, including a null input, the fields stay null but a message with type
            // and channel is still returned.
            e.printStackTrace();
        }

        message.msgId = msgId;
        message.custom = custom;
        message.type = "msg_notification_huawei";
        message.channel = "huawei";

        return message;
    }
}
