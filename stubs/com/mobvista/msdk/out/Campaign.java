// Stand-in for the Mobvista MSDK's Campaign (vendor repository only): only the members this app calls; no ad is ever filled.
package com.mobvista.msdk.out;

public class Campaign {

    private String id;
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private String adCall;
    private int type;
    private String subType;
    private Object nativead;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }

    public int getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public Object getNativead() {
        return nativead;
    }
}
