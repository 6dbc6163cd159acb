/*
 * Retrofit interface that sends a GET to whatever full URL the caller passes and returns the raw
 * response body.
 */
package com.ixriza.news.base.api.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 定义下载资源的接口
 */
public interface DownloadService {

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
