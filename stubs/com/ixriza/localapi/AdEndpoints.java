// Part of the local stand-in for the news app's servers (see LocalApi): the ad side. The config's
// ad section (RemoteConfig.ad: AdConfig's settings and adPlaces) and the ad items the feed pages
// carry (ContentInfo of type "ad", its content an AdItem), from ads.json.
package com.ixriza.localapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixriza.localapi.LocalApi.Request;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps sys/getConfig (adds "ad") and article/feed: a first page (not "more") of a board gets the
 * ads ads.json names for it, each at its position in the page.
 */
public final class AdEndpoints {

    private final JsonObject data;

    AdEndpoints(File file) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    void register(LocalApi api) {
        LocalApi.Endpoint config = api.endpoints.get("sys/getConfig");
        api.route("sys/getConfig", request -> {
            Map<String, Object> answer = (Map<String, Object>) config.answer(request);
            JsonObject ad = new JsonObject();
            ad.add("settings", data.get("settings"));
            ad.add("adPlaces", data.get("adPlaces"));
            answer.put("ad", new Gson().fromJson(ad, Map.class));
            return answer;
        });
        LocalApi.Endpoint feed = api.endpoints.get("article/feed");
        api.route("article/feed", request -> {
            Map<String, Object> answer = (Map<String, Object>) feed.answer(request);
            if (!"more".equals(request.getString("mode"))) {
                List<Object> list = new ArrayList<>((List<Object>) answer.get("list"));
                for (JsonElement e : data.getAsJsonArray("feedAds")) {
                    JsonObject ad = e.getAsJsonObject();
                    int position = ad.get("position").getAsInt();
                    if (ad.get("board").getAsLong() == request.getLong("boardId", -1) && position <= list.size()) {
                        list.add(position, item(ad, request));
                    }
                }
                answer.put("list", list);
            }
            return answer;
        });
    }

    /** The feed item as sent: without the stand-in's own keys, {base} the address asked. */
    private static JsonObject item(JsonObject ad, Request request) {
        JsonObject sent = JsonParser.parseString(ad.toString().replace("{base}", request.baseUrl)).getAsJsonObject();
        sent.remove("board");
        sent.remove("position");
        return sent;
    }
}
