/*
 * Resolves a host name to every address the system resolver returns and joins them as
 * comma-separated "address:port" text. It returns null for an empty host, for an empty result or
 * for any exception during lookup.
 */
package com.ixriza.business.framework.datareport.trace;

import android.text.TextUtils;

import java.net.InetAddress;

/**
 * 域名解析类
 */
final class HostResolver {

    /**
     * 解析域名
     * @param host 域名
     * @param port 端口
     * @return 以逗号分隔的"地址:端口"列表，解析失败时为null
     */
    public static String resolveAddresses(String host,int port) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses == null || addresses.length == 0) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0 ; i < addresses.length ; i++) {
                InetAddress address = addresses[i];
                if (address == null) {
                    continue;
                }

                // The comma goes before every entry after index 0, so two addresses with port 443
                // become "A:443,B:443", where A and B are the getHostAddress texts.
                if (i > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(address.getHostAddress());
                stringBuilder.append(":");
                stringBuilder.append(port);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            // A lookup failure such as UnknownHostException is printed here and falls through to
            // the null return.
            e.printStackTrace();
        }
        return null;
    }
}
