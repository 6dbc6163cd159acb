/*
 * Store for payloads awaiting resend: add, copy out with snapshot, then clear.
 */
package com.ixriza.business.framework.datareport.cache;

import java.util.List;

public interface ReportCache {
    void clear();

    void add(byte[] bytes);

    List<byte[]> snapshot();
}
