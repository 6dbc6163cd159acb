/*
 * Turns a raw response string into an ApiResponse. Gson first reads the envelope, then the rspdata
 * field is URL-decoded as UTF-8. When a data class is given, the decoded text becomes the typed
 * data object and rspdata is cleared. parse is the ResponseParser entry point and only hands off
 * to parseBody.
 */
package com.ixriza.news.base.api.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.GsonHolder;
import com.ixriza.app.framework.http.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ResponseConverter<T> implements ResponseParser {

    private Class<? extends T> dataClass;

    public ResponseConverter(Class<? extends T> dataClass) {
        this.dataClass = dataClass;
    }

    @Override
    public final Object parse(String content) {
        return parseBody(content);
    }

    private ApiResponse parseBody(String body) {
        Gson gson = GsonHolder.gson;
        // GsonHolder.gson must be set before any response is parsed, or every parse fails with a
        // bare RuntimeException.
        if (gson == null) {
            throw new RuntimeException();
        }
        ApiResponse apiResponse  = gson.fromJson(body, ApiResponse.class);
        try {
            String rspData = apiResponse.getRspdata();
            // Empty or null rspdata becomes "{}", so a data class still gets an instance with
            // default field values.
            if (TextUtils.isEmpty(rspData)) {
                rspData = "{}";
            } else {
                // For example "%7B%22id%22%3A1%7D" decodes to {"id":1} before Gson reads it.
                rspData = URLDecoder.decode(rspData, "UTF-8");
            }
            // With a null dataClass no data is set and rspdata keeps its original encoded value,
            // because the decoded copy is only local.
            if (dataClass != null) {
                // String.class skips the second Gson pass and stores the decoded text itself, so
                // the data is "{}" when rspdata was empty.
                if (dataClass != String.class) {
                    T dataModel = gson.fromJson(rspData, dataClass);
                    apiResponse.setData(dataModel);
                } else {
                    apiResponse.setData(rspData);
                }
                apiResponse.setRspdata(null);
            }
            return apiResponse;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
