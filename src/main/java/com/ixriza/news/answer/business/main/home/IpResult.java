/*
 * Holds a socket server's ip as a string and its port as an int; both are read-only.
 */
package com.ixriza.news.answer.business.main.home;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * Socket服务器地址
 */
@TypeAnnotationB
public class IpResult {

    ///Socket服务器ip
    private String ip;

    ///Socket服务器端口
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
