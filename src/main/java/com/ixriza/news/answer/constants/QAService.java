package com.ixriza.news.answer.constants;

import io.b.l;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface QAService {

    @GET
    l<Response<Object>> getIp(@Url String url);

}
