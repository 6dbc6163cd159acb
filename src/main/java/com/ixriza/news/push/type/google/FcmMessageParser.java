/*
 * Builds a PushMessage from an FCM data payload. The payload's "msgId" entry must be non-empty, or
 * null is returned. Its "u" entry is a JSON object whose optional title, body, pushImage, custom
 * and msginfo fields are copied onto the message. The custom field is itself a JSON array string,
 * and the first element's params.logo becomes the logo. A parse failure is printed and the partly
 * filled message is still returned.
 */
package com.ixriza.news.push.type.google;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.push.model.PushMessage;

import java.util.Map;

/**
 * @Description: FCM消息解析类
 */
public final class FcmMessageParser {

    public static PushMessage parse(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        PushMessage msg = new PushMessage();
        // These type and channel tags are set before the try block, so even a message cut short by
        // an error carries them.
        msg.type = "msg_google";
        msg.channel = "fcm";
        try {
            msg.msgId = data.get("msgId");
            if (TextCheckUtils.isEmpty(msg.msgId)) {
                return null;
            }

            String u = data.get("u");
            // A missing "u" makes the parser throw, and so does a "u" that is not an object; the
            // catch below then returns a message holding only msgId, type and channel.
            JsonObject uObj = new JsonParser().parse(u).getAsJsonObject();

            JsonElement title = uObj.get("title");
            // An explicit JSON null is skipped as well as an absent key, because getAsString on a
            // JsonNull throws.
            if (title != null && !title.isJsonNull()) {
                msg.title = title.getAsString();
            }

            JsonElement body = uObj.get("body");
            if (body != null && !body.isJsonNull()) {
                msg.body = body.getAsString();
            }

            JsonElement pushImage = uObj.get("pushImage");
            if (pushImage != null && !pushImage.isJsonNull()) {
                msg.pushImage = pushImage.getAsString();
            }

            JsonElement custom = uObj.get("custom");
            if (custom != null && !custom.isJsonNull()) {
                // The raw custom string is stored before the array is parsed, so it survives even
                // if parsing the array fails.
                msg.custom = custom.getAsString();

                JsonArray customJsonArray = new JsonParser().parse(custom.getAsString()).getAsJsonArray();
                if (customJsonArray != null && customJsonArray.size() > 0) {
                    JsonObject actionObj = customJsonArray.get(0).getAsJsonObject();
                    if (actionObj != null) {
                        JsonElement params = actionObj.get("params");
                        if (params != null && !params.isJsonNull()) {
                            JsonObject paramsObj = params.getAsJsonObject();
                            // For example, custom "[{\"params\":{\"logo\":\"a.png\"}}]" gives logo
                            // "a.png". A params object without "logo" gives null.
                            msg.logo = paramsObj != null && paramsObj.get("logo") != null ? paramsObj.get("logo").getAsString() : null;
                        }
                    }
                }
            }

            JsonElement msginfo = uObj.get("msginfo");
            if (msginfo != null && !msginfo.isJsonNull()) {
                // msginfo is kept as a compact JSON string, not as a parsed object.
                msg.msgInfo = msginfo.getAsJsonObject().toString();
            }
        } catch (Exception e) {
            // Fields set before the failing step keep their values.
            e.printStackTrace();
        }
        return msg;
    }
}
