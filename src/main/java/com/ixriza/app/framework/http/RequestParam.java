/*
 * Contributes entries to a request's parameter map when the request is sent. count must report how
 * many entries it adds, because EasyHttp skips every provider when the total is zero.
 */
package com.ixriza.app.framework.http;

import java.util.Map;

public interface RequestParam {

    void putParams(Map<String, Object> value);

    int count();
}
