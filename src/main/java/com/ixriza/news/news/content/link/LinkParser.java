package com.ixriza.news.news.content.link;

/*
 *格式为:
 *
 *ixriza://type/orderNo/
 *
 */


public class LinkParser {
    private String scheme;

    public String type;

    public int orderNo;

    public String url;

    public static String URL_FORMAT = "ixriza" + "://${type}/${orderNo}/";

    public LinkParser parse(String url) {
        try {
            String[] paths = url.split("://|/");
            if (paths.length >= 2) {
                this.url = url;
                scheme = paths[0];
                type = paths[1];
                if (paths.length > 2) orderNo = Integer.parseInt(paths[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
