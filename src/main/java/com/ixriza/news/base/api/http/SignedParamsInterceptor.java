package com.ixriza.news.base.api.http;

import com.google.gson.GsonBuilder;

import com.ixriza.app.framework.http.RequestParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Puts a request's own params into the body as reqdata (URL-encoded JSON), then signs the whole
 * body. NewsApiRequest.post hands it the params.
 */
public final class SignedParamsInterceptor implements RequestParam {

    public Map<String, Object> params;

    @Override
    public final void putParams(Map<String, Object> target) {
        String reqdata = "";
        if (params != null && !params.isEmpty()) {
            try {
                reqdata = URLEncoder.encode(new GsonBuilder().disableHtmlEscaping().create().toJson(params), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        target.put("reqdata", reqdata);
        target.put("sign", SignUtil.sign(target));
    }

    @Override
    public final int count() {
        return 2;
    }
}
