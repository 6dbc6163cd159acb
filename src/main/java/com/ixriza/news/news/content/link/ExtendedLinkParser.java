package com.ixriza.news.news.content.link;

/*
 *格式为:
 *
 *ixriza://type/orderNo/scale
 *scale可能为空
 *
 */


public final class ExtendedLinkParser extends LinkParser {

    /**
     * 第四段路径解析出的参数,可能为空
     **/
    private float scale;

    @Override
    public final LinkParser parse(String url) {
        return parseScaled(url);
    }

    public final ExtendedLinkParser parseScaled(String url) {
        super.parse(url);

        try {
            String[] paths = url.split("://|/");
            if (paths.length > 3) scale = Float.parseFloat(paths[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

}
