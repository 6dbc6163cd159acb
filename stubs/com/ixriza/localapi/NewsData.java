// Part of the local stand-in for the news app's servers (see LocalApi): the data file the
// endpoints answer from (channels, articles, hot words, settings), as Gson reads it.
package com.ixriza.localapi;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The data file (Gson names = file keys). */
final class NewsData {

    /** Seconds without a request after which the stand-in stops. */
    int idleTimeout = 120;
    /** Articles per feed page. */
    int pageSize = 10;
    /** The switches of sys/getConfig's api.settings and domains.domainSwitch. */
    Map<String, String> settings;
    /** The app center's latest version (sys/getConfig's appCenter.version, VersionInfo): none when absent. */
    Map<String, String> version;
    List<String> hotWords = new ArrayList<>();
    /** Channel 0 is the app's own "featured" tab: it has a feed but is not in the board list. */
    List<Channel> channels = new ArrayList<>();
    List<Article> articles = new ArrayList<>();

    static final class Channel {
        long id;
        String code;
        String name;
        String icon;
        /** Subscribed by default: in the board list. */
        boolean mine;
        /** Shown as new on the board manage screen. */
        boolean isNew;
    }

    static final class Article {
        long id;
        /** The channels whose feed holds it. */
        long[] boards;
        String title;
        String type = "text";
        String style;
        long featuredTime;
        long publishTime;
        int commentCount;
        int likeCount;
        Media media;
    }

    /** The source an article is from (MediaInfo on the wire). */
    static final class Media {
        long id;
        String name;
        String icon;
    }

    static NewsData load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, NewsData.class);
        }
    }

    Channel channel(long id) {
        for (Channel c : channels) {
            if (c.id == id) return c;
        }
        return null;
    }

    /** The articles of one channel, newest first by the time the channel pages by. */
    List<Article> feed(long boardId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) {
            for (long b : a.boards) {
                if (b == boardId) {
                    list.add(a);
                    break;
                }
            }
        }
        list.sort((x, y) -> Long.compare(time(boardId, y), time(boardId, x)));
        return list;
    }

    /** Board 2 pages by publish time, the others by featured time (as the app's loader does). */
    static long time(long boardId, Article a) {
        return boardId == 2L ? a.publishTime : a.featuredTime;
    }
}
