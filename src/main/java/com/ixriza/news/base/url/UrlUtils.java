/*
 * Query-string helpers: parse a URL's query into a map, join a map back into key=value pairs, sort
 * by key and URL-encode values. Maps are built as ArrayMap, and sorting uses a TreeMap with
 * SortedKeyComparator.
 */
package com.ixriza.news.base.url;

import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.io.TextCheckUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class UrlUtils {

    public static Map<String, Object> parseQuery(String url) {
        Map<String, Object> map = new ArrayMap<String, Object>();
        if (TextCheckUtils.isEmpty(url)) {
            return map;
        }

        // Limit 2 splits at the first question mark only, so any later ? stays in the query; for
        // a?b=1, items is [a, b=1].
        String[] items = url.split("\\?", 2);  // 先把第一个问号前面的url地址去掉
        if (items.length <= 1) {
            return map;
        }
        if (TextCheckUtils.isEmpty(items[1])) {
            return map;
        }
        items = items[1].split("&");
        if (items.length <= 0) {
            return map;
        }

        for (String item : items) {
            // Items without = are dropped; a=b=c keeps key a with value b=c, a= gives an empty
            // value, and a repeated key keeps its last value.
            String[] keyValue = item.split("=", 2);
            if (keyValue.length > 1) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        return map;
    }

    public static String buildQuery(Map<String, Object> map) {
        if (null == map) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        int i = 0;
        // Pairs follow the map's iteration order, so pass a sorted map for a stable result; an
        // empty map gives an empty string.
        for (String key : map.keySet()) {
            if (i != 0) {
                sb.append("&");
            }

            sb.append(key);
            sb.append("=");
            sb.append(map.get(key));

            ++i;
        }

        return sb.toString();
    }

    public static Map<String, String> sortedMap(Map<String, String> map) {
        // Empty input gives null rather than an empty map.
        if (map.isEmpty()) {
            return null;
        }

        Map<String, String> treeMap = new TreeMap<String, String>(new SortedKeyComparator());
        treeMap.putAll(map);

        return treeMap;
    }

    public static Map<String, Object> encodeParams(Map<String, Object> params) {
        Map<String, Object> map = new ArrayMap<String, Object>();

        if (null == params) {
            return map;
        }

        for (String key : params.keySet()) {
            // String.valueOf turns a null value into the text null before encoding.
            String value = String.valueOf(params.get(key));
            map.put(key, urlEncode(value));
        }

        return map;
    }

    private static String urlEncode(String url) {
        // Empty input encodes to an empty string, and so does a failed encoding below.
        if (TextCheckUtils.isEmpty(url)) {
            return "";
        }

        try {
            String str = new String(url.getBytes(), "UTF-8");
            // URLEncoder turns spaces into + and escapes reserved characters; for example, a b&c
            // becomes a+b%26c.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static final class SortedKeyComparator implements Comparator {
        @Override
        public final int compare(Object param1, Object param2) {
            // Casts both keys to String and uses natural String order, so a non-String key throws
            // ClassCastException.
            return ((String) param1).compareTo((String) param2);
        }
    }

}
