/*
 * OkHttp interceptor that measures each request and reports it as a TraceRecord. intercept first
 * asks shouldTrace and traceType. Only when ReportContext.provider and
 * ApplicationHolder.application are set and the network type is not "unknown" does it take a
 * pooled record, stamp start time, network, request length and resolved addresses, and add a tid
 * query parameter from newTraceId before sending. A response with a body, or an IOException, fills
 * in duration, status and result and passes the record to TraceReporter, and the exception is then
 * rethrown. Subclasses change behaviour by overriding shouldTrace, traceType and newTraceId.
 */
package com.ixriza.business.framework.datareport.trace;

import android.text.TextUtils;

import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.datareport.ReportContext;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.UUID;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * API及CDN的日志上报。
 */
public class NetworkTraceInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TraceRecord record = null;
        // When shouldTrace returns false the request goes on untouched, with no record, no DNS
        // lookup and no tid parameter.
        boolean shouldTrace = shouldTrace(request);
        if (!shouldTrace) {
            return chain.proceed(request);
        }
        // The default returns null, so the record type is null unless a subclass overrides
        // traceType.
        String traceType = traceType(request);

        RequestBody body = request.body();
        HttpUrl httpUrl = request.url();

        // 准备日志对象，此阶段的异常直接抛出，不上报。
        if (ReportContext.provider != null && ApplicationHolder.application != null) {
            String networkType = NetworkUtils.getNetworkType(ApplicationHolder.application);
            // A network type of "unknown" leaves record null, so the request is sent unchanged
            // through the early return inside the try block.
            if (!"unknown".equals(networkType)) {
                // obtain may return a pooled instance used by an earlier request; the setters
                // below overwrite its fields for this one.
                record = TraceRecord.obtain();
                // 设置当前的Trace 类型。
                record.setType(traceType);
                // 设置起始时间。
                record.setStartTime(System.currentTimeMillis());
                // 设置当前网络信息。
                record.setOnNetwork(networkType);
                // 设置发送出去的大小。
                if (body != null) {
                    // RequestBody.contentLength returns -1 when the length is unknown, so reqLen
                    // can be -1.
                    record.setReqLen(body.contentLength());
                }
                // 解析域名，得到真实请求的地址。
                String resolveAddresses = HostResolver.resolveAddresses(request.url().host(), httpUrl.port());
                if (resolveAddresses != null) {
                    // 设置真实请求的IP。
                    record.setAddr(resolveAddresses);
                }
            }
        }

        try {
            if (record == null) {
                return chain.proceed(request);
            }

            // The default gives a new random UUID per request; a null or empty id from an override
            // leaves the URL unchanged.
            String stId = newTraceId();
            String url;
            if (!TextUtils.isEmpty(stId)) {
                // 添加临时ID。
                if (request.url().toString().contains("?")) {
                    url = request.url().toString() + "&tid=" + stId;
                } else {
                    url = request.url().toString() + "?tid=" + stId;
                }

                // The recorded URL includes the tid, so the reported URL is exactly the one sent.
                record.setUrl(url);
                // 使用带临时ID的URL发出请求。
                request = request.newBuilder().url(url).build();
            } else {
                // 设置请求的URL。
                record.setUrl(request.url().toString());
            }

            // 发出请求。
            Response response = chain.proceed(request);

            // 对响应进行设置。
            if (response != null && record != null) {
                // 耗时。
                long startTime = record.getStartTime();
                ResponseBody responseBody = response.body();
                // A report is sent only when the response has a body and startTime is positive.
                // Otherwise the response is returned without a report, but the record is still
                // recycled below.
                if (responseBody != null && startTime > 0) {

                    // 设置耗时。
                    long cost = System.currentTimeMillis() - startTime;
                    // The success path narrows cost to int before storing it, while the failure
                    // path stores the full long.
                    record.setCost((int) cost);

                    // 内容长度。
                    String contentLen = response.header("Content-Length");
                    if (TextUtils.isEmpty(contentLen)) {
                        // Without a Content-Length header the body's own length is used, which is
                        // -1 when unknown, so respLen becomes "-1".
                        contentLen = String.valueOf(responseBody.contentLength());
                    }

                    // 设置网络耗时（总耗时减去服务器耗时）
                    String serviceCost = response.header("servercost");
                    if (!TextUtils.isEmpty(serviceCost)) {
                        // netCost subtracts the servercost header from the total time: a cost of
                        // 350 ms with servercost "120" gives 230.
                        record.setNetCost((int) (cost - Integer.valueOf(serviceCost)));
                    } else {
                        record.setNetCost((int) cost);
                    }

                    // 设置服务端的contentEncoding
                    String contentEncoding = response.header("contentEncoding");
                    if (!TextUtils.isEmpty(contentEncoding)) {
                        record.setContentEncoding(contentEncoding);
                    } else {
                        // Setting null explicitly replaces any value a pooled record kept from an
                        // earlier request.
                        record.setContentEncoding(null);
                    }

                    // 设置CDN 命中标识
                    String xCache = response.header("X-Cache");
                    if (!TextUtils.isEmpty(xCache)) {
                        record.setxCache(xCache);
                    } else {
                        record.setxCache(null);
                    }

                    // 响应长度。
                    record.setRespLen(contentLen);
                    // 状态。
                    record.setStatus(response.code());
                    // 结果。
                    record.setRs(TraceRecord.RS_SUCCESS);

                    // 上报。
                    TraceReporter.report(record);
                }
            }
            // The record goes back to the pool after every successful proceed, reported or not,
            // and may then be handed to another request.
            record.recycle();
            return response;
        } catch (IOException exception) {
            // 记录日志。
            if (record != null && record.getStartTime() > 0) {
                // 设置耗时。
                long cost = System.currentTimeMillis() - record.getStartTime();
                // The duration covers the time up to the failure, including the DNS lookup done
                // before sending.
                record.setCost(cost);

                // Order matters: SocketTimeoutException is a subclass of InterruptedIOException,
                // so it is tested first and gets RS_TIMEOUT. Every other IOException gets
                // RS_NET_ERROR.
                if (exception instanceof SocketTimeoutException) {
                    record.setRs(TraceRecord.RS_TIMEOUT);
                    record.setStatus(TraceRecord.STATUS_TIME_OUT);
                } else {
                    record.setRs(TraceRecord.RS_NET_ERROR);
                    if (exception instanceof UnknownHostException) {
                        record.setStatus(TraceRecord.STATUS_UN_KNOW_HOST);
                    } else if (exception instanceof SocketException) {
                        // ConnectException, NoRouteToHostException and PortUnreachableException
                        // all extend SocketException, so they are sorted inside this branch. Other
                        // socket errors get STATUS_SOCKET.
                        if (exception instanceof ConnectException) {
                            record.setStatus(TraceRecord.STATUS_CONNECT);
                        } else if (exception instanceof NoRouteToHostException) {
                            record.setStatus(TraceRecord.STATUS_NO_ROUTE_TO_HOST);
                        } else if (exception instanceof PortUnreachableException) {
                            record.setStatus(TraceRecord.STATUS_PORT_UNREACHABLE);
                        } else {
                            record.setStatus(TraceRecord.STATUS_SOCKET);
                        }
                    } else if (exception instanceof FileNotFoundException) {
                        record.setStatus(TraceRecord.STATUS_FILE_NOT_FOUND);
                    } else if (exception instanceof MalformedURLException) {
                        record.setStatus(TraceRecord.STATUS_MALFORMED_URL);
                    } else if (exception instanceof ProtocolException) {
                        record.setStatus(TraceRecord.STATUS_PROTOCOL);
                    } else if (exception instanceof UnknownServiceException) {
                        record.setStatus(TraceRecord.STATUS_UN_KNOW_SERVICE);
                    } else if (exception instanceof HttpRetryException) {
                        record.setStatus(TraceRecord.STATUS_HTTP_RETRY);
                    } else if (exception instanceof SSLException) {
                        record.setStatus(TraceRecord.STATUS_SSL);
                    } else if (exception instanceof InterruptedIOException) {
                        record.setStatus(TraceRecord.STATUS_INTERRUPTED);
                    } else {
                        // Any IOException not matched above gets status 0.
                        record.setStatus(TraceRecord.STATUS_NET_ERROR);
                    }
                }

                // 上报。
                TraceReporter.report(record);
            }

            // Rethrowing keeps the failure visible to the caller; tracing only observes it.
            throw exception;
        }
    }

    /**
     * 为API日志添加ID。
     * 
     * @return 用于API服务器识别唯一日志的ID。可重写，默认为UUID。
     */
    public String newTraceId() {
        // A random UUID is 36 characters of hex digits and hyphens, so it needs no URL encoding in
        // the tid parameter.
        return UUID.randomUUID().toString();
    }

    /**
     * 是否需要记录当前的请求的日志，可重写。
     * 
     * @param original 原始的请求消息。
     * @return true：可以记录，否则，不会记录当前的请求日志。
     */
    public boolean shouldTrace(Request original) {
        // By default every request is traced.
        return true;
    }

    /**
     * 判断当前的请求的日志的类型，可重写。
     * 
     * @param original 原始的请求消息。
     * @return 日志类型，如：{@link TraceRecord#TYPE_API_LOG}、{@link TraceRecord#TYPE_CDN_LOG}。
     */
    public String traceType(Request original) {
        // 缺省的类型为空。
        return null;
    }

}
