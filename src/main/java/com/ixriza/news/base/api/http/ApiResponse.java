package com.ixriza.news.base.api.http;

/**
 * The news API envelope: rtncode ("SUCCESS" when the call worked), rtnmsg (the server's message
 * for the user) and rspdata (URL-encoded JSON). ResponseConverter decodes rspdata into data.
 */
public class ApiResponse<T> {

    public static final String SUCCESS = "SUCCESS";

    private String rtncode;
    private String rtnmsg;
    private String rspdata;
    private transient T data;

    public String getRtncode() {
        return rtncode;
    }

    public String getRtnmsg() {
        return rtnmsg;
    }

    public String getRspdata() {
        return rspdata;
    }

    public void setRspdata(String rspdata) {
        this.rspdata = rspdata;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(rtncode);
    }
}
