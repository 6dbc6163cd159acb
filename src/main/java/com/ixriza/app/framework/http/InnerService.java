/*
 * Retrofit interface whose methods take the whole URL per call and return the raw Response with a
 * String body, leaving parsing to ResponseConverter. The POST also sends a header named common.
 */
package com.ixriza.app.framework.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface InnerService {

    @GET
    Observable<Response<String>> get(@Url String url);

    @POST
    Observable<Response<String>> post(@Url String url, @Header("common") String common, @Body RequestBody body);
}
