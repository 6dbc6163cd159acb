/*
 * Declares a Retrofit GET to any caller-supplied URL, emitting the raw response through an RxJava
 * Observable.
 */
package com.ixriza.news.answer.constants;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface QAService {

    @GET
    Observable<Response<Object>> getIp(@Url String url);

}
