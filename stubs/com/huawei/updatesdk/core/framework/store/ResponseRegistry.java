// Stand-in for the Huawei update SDK's ResponseRegistry (not served by Maven): only the members this app calls. It maps a
// store method name to the class its reply is parsed into.
package com.huawei.updatesdk.core.framework.store;

import java.util.HashMap;
import java.util.Map;

public final class ResponseRegistry {
    private static final Map<String, Class> responses = new HashMap<>();

    public static synchronized void register(String method, Class responseClass) {
        responses.put(method, responseClass);
    }
}
